/*
 * Sets up the app process and holds shared helpers that the screens call through the application
 * object. In onCreate it stores itself as a static singleton, starts the Facebook SDK, App Events
 * and Account Kit, saves the server base URL in shared preferences under the key ".", and
 * initialises Paper. The helpers read hardware identifiers in three ways: the wlan0 network
 * interface, the eth0 sysfs file and WifiManager. Others test strings, filter lists and show a
 * long toast. The log stream is shared state: createFileOnDevice opens it, and it must have run
 * before writeFile.
 */
package com.torveren.chboxbangla;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.quavivik.utils.print;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.appevents.AppEventsLogger;
import com.necessary.sqldb.PMSharedPrefUtil;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication mainApplication;
    /**
     * Opened by createFileOnDevice and written by writeFile.
     */
    FileOutputStream fos;

    public static synchronized MyApplication getInstance() {
        return mainApplication;
    }

    /**
     * Returns the MAC of the interface named wlan0 (case-insensitive), with each byte as two
     * uppercase hex digits joined by colons. Bytes 0x0A and 0xFF give "0A:FF". Returns "" when
     * there is no such interface, when it has no hardware address, or on any exception.
     */
    public static String getwifiMacAddr() {

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Drops the colon left after the last byte.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Reads the whole file in chunks of 1024 chars until read returns -1. A missing or unreadable
     * file reaches the caller as an IOException.
     */
    public static String loadFileAsString(String filePath)
            throws IOException {
        final int BUFLEN = 1024;
        BufferedReader br = new BufferedReader(new FileReader(filePath));
        StringBuffer fileData = new StringBuffer(1000);
        char[] buf = new char[BUFLEN];
        int numRead = 0;
        while ((numRead = br.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        br.close();
        return fileData.toString();
    }

    /**
     * String.replace swaps every literal occurrence, so removeChar is not treated as a regex.
     */
    public static String repalceAllChar(String msg, String removeChar, String set) {
        return msg.replace(removeChar, set);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        print.message("attachBaseContext");
        try {
            // Runs before onCreate, so classes in secondary dex files can load before the SDKs
            // start. Failures are ignored.
            MultiDex.install(this);
        } catch (Exception e) {

        }
    }

    /**
     * Makes the directory if needed and truncates logfile.txt inside it, then writes a header
     * line. If the file cannot be opened, the exception is swallowed and fos keeps its previous
     * value.
     */
    public void createFileOnDevice() throws IOException {
        File Root = Environment.getExternalStorageDirectory();
        File Dir = new File(Root.getPath() + "/jdoe");
        if (!Dir.exists()) {
            Dir.mkdirs();
        }
        try {
            fos = new FileOutputStream(Dir.getPath() + "/" + "logfile" + ".txt");
            fos.write("jdoe".getBytes());
            fos.write("\n".getBytes());

        } catch (FileNotFoundException e) {

        }
    }

    /**
     * Keeps, in order, each map whose "type" value contains check as a substring; check "news"
     * keeps type "bangla news". Every map needs a "type" entry.
     */
    public ArrayList<HashMap<String, String>> filter(String check, ArrayList<HashMap<String, String>> chlst) {
        ArrayList<HashMap<String, String>> temp = new ArrayList<>();
        for (int i = 0; i < chlst.size(); i++) {
            if (chlst.get(i).get("type").contains(check)) {
                temp.add(chlst.get(i));
            }
        }

        return temp;
    }

    /**
     * Reads the eth0 MAC from sysfs, trimmed; returns "" if the file cannot be read.
     */
    public String getMacAddress() {
        String macAddress;
        try {
            macAddress = loadFileAsString("/sys/class/net/eth0/address").trim();
        } catch (IOException e) {
            macAddress = "";
            e.printStackTrace();
        }
        return macAddress;
    }

    public String getMacAddress(Context context) {
        WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = wimanager.getConnectionInfo().getMacAddress();
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * True for null, blank, or the literal text "null" after trimming, so " null " counts as
     * empty.
     */
    public boolean isEmptyString(String msg) {
        return msg == null || msg.trim().equals("null") || msg.trim().length() <= 0;
    }

    /**
     * True if any task's base activity belongs to this app's package.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AccountKit.initialize(getApplicationContext());
        // Stores the base URL that the registration requests read back with the same "." key.
        PMSharedPrefUtil.setSetting(getApplicationContext(), ".", "https://203.0.113.10/psapi/");
        Paper.init(this);


    }

    /**
     * A LENGTH_LONG toast is shown again on every 1000 ms tick and cancelled when the 5000 ms
     * timer ends, so it stays up for about five seconds.
     */
    public void showToast(Context con, String msg) {
        final Toast mToastToShow;
        mToastToShow = Toast.makeText(con, msg, Toast.LENGTH_LONG);
// Set the toast and duration
        int toastDurationInMilliSeconds = 5000;
        CountDownTimer mCountDownTimer;
// Set the countdown to display the toast
        mCountDownTimer = new CountDownTimer(toastDurationInMilliSeconds, 1000) {

            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        mToastToShow.show();
        mCountDownTimer.start();
    }

    /**
     * Appends str followed by a "*****" separator; write errors are only printed.
     */
    public void writeFile(String str) {
        try {
            fos.write(str.getBytes());
            fos.write("*****".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
