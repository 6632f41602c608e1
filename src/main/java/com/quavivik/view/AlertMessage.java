/*
 * Static helpers: two build and show an AlertDialog whose only button is OK, one of them also
 * finishing an activity; a third formats the current epoch seconds.
 */
package com.quavivik.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs with an OK button, and the time stamp the requests send as salt.
 */
public class AlertMessage {

    public static void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Builder.show() creates and displays the dialog in one step; the dialog is not returned
        // to the caller.
        builder.show();
    }

    /**
     * Like showMessage, but OK also finishes the given activity. It cannot be cancelled, so OK is
     * the only way out.
     */
    public static void showMessage_closeActivity(Context context, final Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes the passed activity, which may differ from the dialog's context.
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * The current time in whole seconds since the epoch, as a String, e.g. "1700000000".
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds; for example, 1700000000999 ms gives
        // "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
