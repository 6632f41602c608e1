/*
 * Holds one static factory that inflates a layout into a title-less Dialog, shows it, and then
 * sizes its window and anchors it to the bottom.
 */
package com.quavivik.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Pop-up panels built from a layout.
 */
public class dialog {

    /**
     * Shows a dialog without a title whose content is the given layout, laid out at
     * layoutWidth x layoutHeight inside a window of width x height that sits at the bottom of the
     * screen, and returns it.
     */
    public static Dialog showBottomDialog(Context context, int layout, int width, int height, int layoutWidth, int layoutHeight) {
        Dialog bottomDialog = new Dialog(context);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout size attributes are not applied; the
        // LayoutParams built from layoutWidth and layoutHeight take their place.
        View content = LayoutInflater.from(context).inflate(layout, null);
        bottomDialog.setContentView(content, new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
        bottomDialog.show();
        // getWindow can return null; in that case the dialog keeps its default window size and
        // gravity.
        Window window = bottomDialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        return bottomDialog;
    }
}
