/*
 * Runs the device registration screen. onCreate gathers the Wi-Fi MAC, the Ethernet MAC and
 * ANDROID_ID. If at least one is present, the device is online and READ_PHONE_STATE is granted, it
 * calls the checkMac endpoint on the base URL stored in shared preferences. getallChanel sends
 * every request and passes each reply, parsed by modelDataReturn, to pullData, which routes on the
 * status code. A 404 status starts Account Kit phone login. Its result comes back through
 * onActivityResult to getCurrentAccount, which sends a trialRegistration request whose reply goes
 * through pullData again. A late permission grant resends checkMac from
 * onRequestPermissionsResult.
 */
package com.torveren.chboxbangla;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavivik.asyntask.AsyncResponse;
import com.quavivik.asyntask.asynTask;
import com.quavivik.jsonData.modelData;
import com.quavivik.utils.BusyDialog;
import com.quavivik.utils.NetInfo;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.necessary.sqldb.PMSharedPrefUtil;

public class RegistrationActivity extends AppCompatActivity {

    public static final String SER_KEY = "RegistrationActivity";
    public static final String TAG = SER_KEY;
    /**
     * Request code that onActivityResult uses to recognise the Account Kit login result.
     */
    public static int APP_REQUEST_CODE = 99;
    /**
     * Filled in onCreate, "" when the helper finds nothing; sent as the wifi and eth query values.
     */
    public String etherNetMacAddress = "", wifiMacAddress = "";
    Context con;
    /**
     * ANDROID_ID, sent as device_id to both checkMac and trialRegistration.
     */
    private String androidDeviceId = "";
    private LinearLayout clientRegistration, trailRegistration, smsRegistration, promoRegistration;
    private MyApplication apps;
    private BusyDialog busy;
    /**
     * deviceID is "mobile" when no Ethernet MAC was found and "" otherwise.
     */
    private String phoneNum_, deviceID;
    private final int PERMISSION_ALL = 101;
    /**
     * READ_PHONE_STATE is the only permission checked before checkMac is sent.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Does nothing but log unless an Account Kit access token exists. It then fetches the account
     * asynchronously and builds the trialRegistration URL from the phone number with "+" removed,
     * the device id and the country code. Spaces anywhere in the URL become %20, so "+123 456" is
     * sent as "123%20456".
     */
    private void getCurrentAccount() {

        if (AccountKit.getCurrentAccessToken() != null) {
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(Account account) {
                    account.getId();

                    if (account.getPhoneNumber() != null) {
                        String phoneNumber = account.getPhoneNumber().toString().trim().replace("+", "");
                        String URL = PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Init3/trialRegistration?" + "&phone="
                                + phoneNumber + "&device_id=" + androidDeviceId + "&country_code="
                                + account.getPhoneNumber().getCountryCode().trim();
                        getallChanel(URL.replace(" ", "%20"), 1, new PromptRunnable());
                    } else {
                        // Accounts without a phone number get only a toast; no request is sent.
                        apps.showToast(con, "Sorry..");
                    }
                }

                @Override
                public void onError(final AccountKitError error) {
                    Log.e("jdoe", "jdoe onError" + error.toString());
                    // Shows the Account Kit error type message and closes this screen.
                    AlertMessage.showMessage_closeActivity(con, RegistrationActivity.this, getString(R.string.app_name), error.getErrorType().getMessage());
                }
            });
        } else {
            Log.e("jdoe", "jdoe Logged Out");
        }

    }

    /**
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Clears the task so Back cannot return here, passes clientID and serviceID to the target
     * screen, then finishes this one.
     */
    private void intentActivity(String cid, String sid, Class<? extends Activity> cls) {
        Intent intent = new Intent(con, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("clientID", cid);
        intent.putExtra("serviceID", sid);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike intentActivity, this does not finish, so registration stays on the back stack under
     * the web screen.
     */
    private void intentActivityWeb(String msg, String userkey, String usersecret, String getPost, Class<? extends Activity> cls) {
        Intent intent = new Intent(con, cls);
        intent.putExtra("webLink", msg);
        intent.putExtra("user_key", userkey);
        intent.putExtra("user_secret", usersecret);
        intent.putExtra("getpost", getPost);
        startActivity(intent);
    }

    /**
     * Starts Account Kit with phone login and TOKEN responses, with phone-state reading and SMS
     * receiving enabled. Its result arrives in onActivityResult under APP_REQUEST_CODE.
     */
    private void phoneLogin() {
        final Intent intent = new Intent(con, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);


        configurationBuilder
                .setReadPhoneStateEnabled(true);

        configurationBuilder.setReceiveSMS(true);

        final AccountKitConfiguration configuration = configurationBuilder.build();

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    /**
     * When offline, shows an error and closes the screen. Otherwise it shows the busy dialog and
     * fetches the URL on asynTask. The callback dismisses the dialog, shows a toast on a null
     * result, and otherwise passes the parsed model and the unchanged check value to pullData.
     */
    public void getallChanel(String URL, final int check, PromptRunnable promptRunnable) {
        print.message("URL (RegistrationActivity) = " + URL);
        if (!NetInfo.isOnline(con)) {
            AlertMessage.showMessage_closeActivity(con, this, getString(R.string.app_name), getString(R.string.internetConnectionError));
        } else {
            busy.show();
            try {
                new asynTask(new AsyncResponse() {
                    @Override
                    public void processFinish(String result) {
                        print.message("result11" + result);

                        if (busy != null)
                            busy.dismis();
                        if (result != null) {
                            modelDataReturn modelData = new modelDataReturn(result, check);
                            pullData(modelData.getreturnData(), modelData.getcheck());
                        } else {
                            apps.showToast(con, "Sorry Please Try Again Later");
                        }
                    }
                }).execute(URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // An error from Account Kit and a null or cancelled result both close the screen with
            // a message; only a token result continues to getCurrentAccount.
            AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            String toastMessage;
            if (loginResult != null && loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                AlertMessage.showMessage_closeActivity(con, this, getString(R.string.app_name), toastMessage);
            } else if (loginResult == null || loginResult.wasCancelled()) {
                AlertMessage.showMessage_closeActivity(con, this, getString(R.string.app_name), "Login Cancelled");
            } else {

                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                    this.getCurrentAccount();
                } else {
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }

            }

        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and flags are set before setContentView, which requestWindowFeature
        // requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Lifts all StrictMode thread checks for the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        setContentView(R.layout.r_allregistrationpage);
        con = this;
        apps = (MyApplication) getApplication();

        // Each helper is called twice, once to test for emptiness and once for the value.
        wifiMacAddress = apps.isEmptyString(MyApplication.getwifiMacAddr()) ? "" : MyApplication.getwifiMacAddr();
        etherNetMacAddress = apps.isEmptyString(apps.getMacAddress()) ? "" : apps.getMacAddress();

        androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        clientRegistration = (LinearLayout) findViewById(R.id.clientRegistration);
        trailRegistration = (LinearLayout) findViewById(R.id.trailRegistration);
        smsRegistration = (LinearLayout) findViewById(R.id.smslRegistration);
        promoRegistration = (LinearLayout) findViewById(R.id.promoRegistration);
        busy = new BusyDialog(con, true);

        // The screen closes only when all three identifiers are missing; any one of them is enough
        // to continue.
        if (etherNetMacAddress.trim().equals("") && wifiMacAddress.trim().equals("") && apps.isEmptyString(androidDeviceId)) {
            AlertMessage.showMessage_closeActivity(con, this, getString(R.string.app_name), getString(R.string.mac));
        } else {

            deviceID = etherNetMacAddress.trim().equals("") ? "mobile" : "";

            print.message("androidID" + androidDeviceId);

            // Checks run in order: network first, then the permission; checkMac is sent only when
            // both pass.
            if (!NetInfo.isOnline(con)) {
                AlertMessage.showMessage_closeActivity(con, this, getString(R.string.app_name), getString(R.string.internetConnectionError));
            } else if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
            } else {

                // Sends device_id, wifi, eth, device and dev=true. With no Ethernet MAC the query
                // carries "&eth=&device=mobile".
                getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Init3/checkMac?" + "device_id=" + androidDeviceId + "&"
                        + "wifi=" + wifiMacAddress + "&eth=" + etherNetMacAddress + "&device=" + deviceID + "&dev=true", 1, new PromptRunnable());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_ALL:
                // An empty result array means the request ended without an answer, so only a toast
                // is shown.
                if (grantResults.length > 0) {
                    int cnt = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            print.message("permission" + permissions[i]);
                            cnt++;
                            // cnt makes sure checkMac is sent once, on the first granted
                            // permission, even if several are granted.
                            if (cnt == 1) {
                                getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Init3/checkMac?" + "device_id=" + androidDeviceId + "&"
                                        + "wifi=" + wifiMacAddress + "&eth=" + etherNetMacAddress + "&device=" + deviceID + "&dev=true", 1, new PromptRunnable());
                            }

                        } else {
                            Toast.makeText(con, "Sorry.Please Allow Those Permission ", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(con, "Please Allow This Permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A null model is ignored. The status is compared as text, case-insensitively. 401 and 205
     * open BannerActivity with the client and service ids, 404 starts phone login and 400 opens
     * the returned url in WebViewActivity. Every other code, including 405 and 206, shows "status
     * : msg" in a dialog without leaving the screen.
     */
    public void pullData(modelData data, int check) {
        if (data != null) {
            if (data.status.equalsIgnoreCase("401")) {
                intentActivity(data.client_id, data.service_id, BannerActivity.class);
            } else if (data.status.equalsIgnoreCase("404")) {
                phoneLogin();
            } else if (data.status.equalsIgnoreCase("400")) {
                intentActivityWeb(data.url, "", "", "other", WebViewActivity.class);
            } else if (data.status.equalsIgnoreCase("405")) {
                AlertMessage.showMessage(con, getString(R.string.app_name), data.status + " : " + data.msg);
            } else if (data.status.equalsIgnoreCase("205")) {
                intentActivity(data.client_id, data.service_id, BannerActivity.class);
            } else if (data.status.equalsIgnoreCase("206")) {
                AlertMessage.showMessage(con, getString(R.string.app_name), data.status + " : " + data.msg);
            } else {
                AlertMessage.showMessage(con, getString(R.string.app_name), data.status + " : " + data.msg);
            }
        }

    }
}
