/*
 * Opens a full-screen WebView from the extras webLink, user_key, user_secret and getpost. When
 * online, onCreate maps getpost "other" to a plain GET load of webLink and "get" to a POST of the
 * key and secret as form fields; other values load nothing. openUrl enables JavaScript and DOM
 * storage, keeps links inside the WebView and shows a progress dialog until loading reaches 100.
 * Back with page history asks through alartboxCommon whether to exit or go back a page.
 */
package com.torveren.chboxbangla;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.utils.NetInfo;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;

public class WebViewActivity extends AppCompatActivity {

    Context con;
    private WebView webview;

    /**
     * getPost starts empty, so a missing extras bundle matches neither load branch and the page
     * stays blank.
     */
    private String user_key,user_secret,webLink,getPost="";

    /**
     * Exit tears down the WebView and finishes; "Previous Page" steps back one history entry and
     * leaves the activity open.
     */
    public void alartboxCommon(String title, String alert) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(alert);
        builder.setIcon(R.drawable.icon);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                exit();
            }
        });

        builder.setNegativeButton("Previous Page", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                webview.goBack();
            }
        });
        builder.show();
    }

    /**
     * Destroys the WebView before finish so it stops loading and frees its resources.
     */
    public void exit() {
        System.gc();
        if (webview != null)
        {
            webview.destroy();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.web_viewpage);
        con = this;
        webview = (WebView) this.findViewById(R.id.webUrl);

        Bundle bun = getIntent().getExtras();
        if (bun != null)
        {
            webLink = bun.getString("webLink");
            user_key = bun.getString("user_key");
            user_secret = bun.getString("user_secret");
            getPost = bun.getString("getpost");
        }

        if (NetInfo.isOnline(con))
        {
            if (getPost.equalsIgnoreCase("other")) {
                openUrl(webLink, "get");
            }
            else if (getPost.equalsIgnoreCase("get")) {
                print.message("URL (WebViewActivity) = " + webLink);
                openUrl(webLink, "post");
            }
        }
        else
        {
            AlertMessage.showMessage_closeActivity(con, WebViewActivity.this, getString(R.string.app_name), getString(R.string.internetConnectionError));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null)
        {
            webview.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only with history is the dialog shown; with none, the default handling closes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webview.canGoBack()))
        {
            alartboxCommon(getString(R.string.app_name), "Are you want to exit ?");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void openUrl(final String url, String type)
    {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        final ProgressDialog progressBar = new ProgressDialog(this);
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setMessage("Loading...please wait");
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.show();

        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                return false;
            }
        });

        if (type.equalsIgnoreCase("get")) {
            webview.loadUrl(url);
        } else if (type.equalsIgnoreCase("post")) {
            // the user key and secret go in the form body, not in the address
            webview.postUrl(url, ("username=" + user_key + "&password=" + user_secret).getBytes());
        } else {
            // Any other type treats the url string as HTML content; onCreate only ever passes
            // "get" or "post".
            webview.loadData(url, "text/html", "utf-8");
        }

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // The bar is reset to 0 and raised by progress, so it shows the 0 to 100 value
                // directly. The window's own indicator runs from 0 to 10000, hence progress *
                // 1000.
                progressBar.setProgress(0);
                setProgress(progress * 1000);
                progressBar.incrementProgressBy(progress);
                if (progress == 100 && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        });
    }
}
