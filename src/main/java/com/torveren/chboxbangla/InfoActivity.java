/*
 * Shows a client's account page, fetched from a server whose base address is a stored setting
 * keyed "." with the clientID extra appended. getallChanel sends each request through asynTask and
 * hands the parsed reply to pullData, which routes on the returned status: "601" fills the page,
 * "603" opens the payment history dialog, and other values show an alert. infoPageLoad binds the
 * fields and wires the buttons either back into getallChanel (refresh, payment history), into
 * WebViewActivity with a model link and the user_key and user_secret, or to system intents for
 * viewing, rating and sharing. No request is made when the activity starts without extras.
 */
package com.torveren.chboxbangla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.asyntask.AsyncResponse;
import com.quavivik.asyntask.asynTask;
import com.quavivik.jsonData.i_paymentHistory;
import com.quavivik.jsonData.modelData;
import com.quavivik.utils.BusyDialog;
import com.quavivik.utils.NetInfo;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;
import com.quavivik.view.dialog;
import com.alnera.adapter.imageAdapter;
import com.necessary.sqldb.PMSharedPrefUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoActivity extends AppCompatActivity {

    private BusyDialog busy;
    private MyApplication apps;
    Context con;
    /**
     * Kept from the launching extras so the refresh and payment history buttons can rebuild their
     * request URLs; stays empty when no extras arrive.
     */
    String clientID_ = "";
    public static final String SER_KEY = "RegistrationActivity";
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Lifts every StrictMode thread check for the current thread, so main-thread disk or
        // network work is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.i_info_page);

        con = InfoActivity.this;

        apps= (MyApplication ) this.getApplication();

        // One busy dialog is shared by every request: getallChanel shows it and the response
        // callback dismisses it.
        busy = new BusyDialog(con,true);

        Bundle ex = getIntent().getExtras();

        if(ex != null)
        {
            clientID_ = ex.getString("clientID");

            // The URL is the stored base address followed by the Info path and the client id, e.g.
            // a base B and id 7 give B + "chbox_bangla_new/index.php/Info?client_id=7".
            getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Info?client_id=" + clientID_, 1, new PromptRunnable());
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }




    //****************************************Intent Call action*************************************************************
    private void intentActivity(String weblink, String user_key, String user_secret, String getpost, Class<? extends Activity> intentClass)
    {
        Intent intent = new Intent(con, intentClass);
        intent.putExtra("webLink", weblink);
        intent.putExtra("user_key", user_key);
        intent.putExtra("user_secret", user_secret);
        intent.putExtra("getpost", getpost);
        startActivity(intent);
    }

    /**
     * Asks the package manager for the package's info; NameNotFoundException means it is not
     * installed, while any other exception propagates to the caller.
     */
    private boolean appInstalledOrNot(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException cx) {
            app_installed = false;
        }
        return app_installed;
    }
    // Uses the Facebook app's page link when the app is installed, otherwise the given web url
    public String getFacebookPageURL(Context context,String facebookurl) {
        final String FACEBOOK_PAGE_ID = "000000000000000";
        context.getPackageManager();
        try {
            if (appInstalledOrNot(context,"com.facebook.katana")) {
                try {
                    facebookurl = "fb://page/" + FACEBOOK_PAGE_ID;
                }
                catch (Exception cx) {
                    facebookurl = "fb://facewebmodal/f?href=" + facebookurl;
                }
            }
        }
        catch (Exception e) {
        }
        return facebookurl;
    }

    /**
     * Offline, an alert is shown and no request is sent. Otherwise the busy dialog is shown and is
     * dismissed in the callback; a failed request shows the Sorry message.
     */
    public void getallChanel(String url,final int check,PromptRunnable runnable)
    {
        print.message("URL (InfoActivity) = "+url);
        if (!NetInfo.isOnline(con))
        {
            AlertMessage.showMessage_closeActivity(con, this, getString(R.string.app_name), getString(R.string.internetConnectionError));
        } else
        {
            busy.show();
            try
            {
                // The callback runs once the task finishes; busy is dismissed before anything
                // else, so it closes whether the reply is usable or null.
                asynTask task = new asynTask(new AsyncResponse()
                {
                    @Override
                    public void processFinish(String result)
                    {
                        if (busy != null)
                        {
                            busy.dismis();
                        }
                        if(result != null)
                        {
                            // modelDataReturn is built from the raw response text and check, and
                            // pullData receives the model and check it returns.
                            modelDataReturn data = new modelDataReturn(result,check);

                            pullData(data.getreturnData(),data.getcheck());
                        } else
                        {
                            AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.Sorry));
                        }
                    }
                });
                task.execute(url);
            } catch (Exception e)
            {
                // Only exceptions raised while building or starting the task reach this point;
                // they are printed and no alert is shown.
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing when the model is null. The status is compared ignoring case; "602" and any
     * unrecognised value both show the status and msg joined, e.g. status 602 with msg M gives
     * "602 : M".
     */
    public void pullData(modelData returnData, int check)
    {

        if(returnData != null)
        {

            if (returnData.status.equalsIgnoreCase("601")) {

            infoPageLoad(returnData);

            } else if (returnData.status.equalsIgnoreCase("602")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), (returnData.status + " : " + returnData.msg));

            } else if (returnData.status.equalsIgnoreCase("603")) {

            paymentHistoryDialog(returnData);

            }else
            {
                AlertMessage.showMessage(con, getString(R.string.app_name), (returnData.status + " : " + returnData.msg));
            }

        }

    }

    /**
     * Builds a bottom dialog through dialog.showBottomDialog with the screen width and height,
     * then gives its list one row map per history entry. An empty history shows a no-data alert
     * and sets no adapter; a null model sets no adapter either.
     */
    public void paymentHistoryDialog(final modelData model) {

        final Dialog historyDialog = dialog.showBottomDialog(con, R.layout.i_payment_history, getwidth(), getHeight(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        historyDialog.setCancelable(true);

        ListView inboxList = (ListView) historyDialog.findViewById(R.id.inboxList);

        ArrayList<HashMap<String, String>> inboxListData = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> map;

        if (model != null) {

            inboxListData.clear();

            if (model.gethistory().size() > 0) {
                for (i_paymentHistory history : model.gethistory()) {

                    // A new map is needed for each entry, because reusing one map would make every
                    // row in the list refer to the same data.
                    map = new HashMap<String, String>();
                    // The duration column joins start and end as "start - end", e.g. start A and
                    // end B give "A - B".
                    map.put("payDate", "" + history.getdate());
                    map.put("payDuration", history.getstart() + " - " + history.getend());
                    // Concatenating with "" turns the values into strings whatever their type; a
                    // null value becomes the text "null".
                    map.put("payAmount", history.getamount()+"");
                    map.put("payMethod", history.getmethod()+"");

                    inboxListData.add(map);
                }

                imageAdapter adapter = new imageAdapter(con, inboxListData, 25);

                inboxList.setAdapter(adapter);

            } else {
                AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));

            }

        }
    }
    /**
     * Reads the current size of the default display in pixels; both dialogs pass the width and
     * height as their size.
     */
    public int getwidth()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
    public int getHeight()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }
    /**
     * Builds the same kind of bottom dialog, then loads the image with Picasso, showing
     * imageloaderback while it loads and frame if the load fails.
     */
    public void qrcodeDialog(String qrcodeUrl) {

        final Dialog qrDialog = dialog.showBottomDialog(con, R.layout.i_qrcode, getwidth(), getHeight(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        qrDialog.setCancelable(true);

        ImageView img = (ImageView) qrDialog.findViewById(R.id.qrCode);

        Picasso.with(this).load(qrcodeUrl)
                .placeholder(R.drawable.imageloaderback)
                .error(R.drawable.frame)
                .into(img);

    }

    /**
     * Looks up views in the activity's own layout, so it must run after setContentView. It runs
     * again on each "601" reply, and each setOnClickListener call replaces the previous listener
     * rather than adding another.
     */
    private void infoPageLoad(final modelData model)
    {
        TextView clientID = (TextView) findViewById(R.id.clientID);
        TextView refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        TextView subscriptionPac = (TextView) findViewById(R.id.subscriptionPac);
        TextView SUbscriptionEdit_btn = (TextView) findViewById(R.id.SUbscriptionEdit_btn);
        TextView price = (TextView) findViewById(R.id.price);
        TextView pay_btn = (TextView) findViewById(R.id.pay_btn);
        TextView exceptedReferrals = (TextView) findViewById(R.id.exceptedReferrals);
        TextView exceptedReferralsText = (TextView) findViewById(R.id.exceptedReferralsText);
        TextView addreferrals_btn = (TextView) findViewById(R.id.addreferrals_btn);
        TextView fbFedback_btn = (TextView) findViewById(R.id.fbFedback_btn);
        TextView rateus_btn = (TextView) findViewById(R.id.rateus_btn);
        TextView myProfile_btn = (TextView) findViewById(R.id.myProfile_btn);
        TextView paymentHistory_btn = (TextView) findViewById(R.id.paymentHistory_btn);
        TextView qrcode_btn = (TextView) findViewById(R.id.qrcode_btn);
        TextView share_btn = (TextView) findViewById(R.id.share_btn);
        TextView more_btn = (TextView) findViewById(R.id.more_btn);


        // Each labelled field follows the same pattern: the label in one font colour and the value
        // in white, rendered by Html.fromHtml; a null value shows as "null".
        clientID.setText(Html.fromHtml("<font color=#85c6de>CLIENT ID :</font> <font color=#FFFFFF>" + model.client_id + "</font>"));

        refresh_btn.setOnClickListener(new OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              // Refresh repeats the startup request, built from
                                              // clientID_ rather than from the client_id in the
                                              // model.
                                              getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Info?client_id=" + clientID_, 1, new PromptRunnable());
                                          }
                                      }
        );

        subscriptionPac.setText(Html.fromHtml("<font color=#85c6de>SUBSCRIPTION : </font> <font color=#FFFFFF>" + model.subscription + "</font>"));

        SUbscriptionEdit_btn.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // Subscription edit and profile open with mode
                                                        // "get", while payment and more info use "other";
                                                        // each of the four passes the model's user_key and
                                                        // user_secret.
                                                        intentActivity(model.subscription_edit_url,model.user_key,model.user_secret,"get",WebViewActivity.class);
                                                    }
                                                }
        );


        price.setText(Html.fromHtml("<font color=#85c6de>BALANCE POINT : </font> <font color=#FFFFFF>" + model.amount + "</font>"));

        pay_btn.setOnClickListener(new OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           intentActivity(model.payment_url,model.user_key,model.user_secret,"other",WebViewActivity.class);

                                       }
                                   }
        );

        exceptedReferrals.setText(Html.fromHtml("<font color=#85c6de>MY REFERRAL : </font> <font color=#FFFFFF>" + model.accepted_referrals + "</font>"));

        // promo_text is rendered as HTML on its own, with no label in front of it.
        exceptedReferralsText.setText(Html.fromHtml(model.promo_text));

        fbFedback_btn.setOnClickListener(new OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          // The intent starts only when busy exists; the dialog is
                                          // shown and dismissed around startActivity on the same
                                          // thread.
                                          if (busy != null) {

                                              busy.show();

                                              // getFacebookPageURL may replace review_url with an
                                              // app link when the checked package is installed;
                                              // otherwise review_url is opened as given.
                                              Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageURL(con,model.review_url)));

                                              startActivity(facebookIntent);

                                              busy.dismis();
                                      }
                                    }
                                }
        );

        rateus_btn.setOnClickListener(new OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               final String appPackageName = getApplicationContext().getPackageName();
                                               // Tries the store's market link first; if no
                                               // activity can handle it, startActivity throws
                                               // ActivityNotFoundException and the web store page
                                               // for the same package name is opened instead.
                                               try {
                                                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                               } catch (ActivityNotFoundException anfe) {
                                                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                               }

                                           }
                                       }
        );

        myProfile_btn.setOnClickListener(new OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          intentActivity(model.profile_edit_url,model.user_key,model.user_secret,"get",WebViewActivity.class);

                                      }
                                  }
        );

        paymentHistory_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Uses the billingHistory path with the same client id; the reply comes back
                // through pullData, where status "603" opens the history dialog.
                getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(),".")+"chbox_bangla_new/index.php/Info/billingHistory?client_id="+clientID_,1,new PromptRunnable());

            }
        });

        qrcode_btn.setOnClickListener(new OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          // The image address comes from the model that was bound
                                          // when the page was last loaded.
                                          qrcodeDialog(model.qr_code_url);
                                      }
                                  }
        );

        share_btn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // The shared text is a fixed line, a newline, and then the download URL, e.g. URL
                // U gives "Please Download CHBOX Bangla app \nU".
                String smsText = model.direct_download_url;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CHBOX BANGLA");

                shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Download CHBOX Bangla app \n"+smsText);

                // Wrapping the intent in createChooser shows the app picker, titled CHBOX BANGLA,
                // instead of going straight to a default share target.
                startActivity(Intent.createChooser(shareIntent, "CHBOX BANGLA"));

            }
        });
        more_btn.setOnClickListener(new OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              intentActivity(model.more_info_url,model.user_key,model.user_secret,"other",WebViewActivity.class);

                                          }
                                      }
        );
    }
 }
