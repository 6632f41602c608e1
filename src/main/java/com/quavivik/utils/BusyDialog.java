/*
 * Wraps one ProgressDialog that is fully configured in the constructor. show and dismis check
 * isShowing first, so calling either twice in a row has no extra effect.
 */
package com.quavivik.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A busy spinner with a message, shown while a request or a stream loads.
 */
public class BusyDialog {

    private final ProgressDialog progressDialog;

    public BusyDialog(Context context, boolean cancelable) {
        // Without a message, the dialog shows "Loading...".
        this(context, cancelable, "Loading...");
    }

    public BusyDialog(Context context, boolean cancelable, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
    }

    public void show() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismis() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
