/*
 * Pairs a raw JSON response with the check code of the request that produced it, so
 * SeriesActivity's callback can parse it and route it by check together. getreturnData runs Gson
 * on every call, producing a new modelData each time. It also provides the clock text and the
 * inner fade-in image listener.
 */
package com.torveren.chboxbangla;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.jsonData.modelData;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class modelDataReturn {
    /**
     * Stays null after the empty constructor; Gson returns null for null input, which pullData
     * then ignores.
     */
    private String data = null;
    private int check = 0;

    public modelDataReturn() {
    }

    public modelDataReturn(String data, int check) {

        this.data = data;
        this.check = check;

    }

    public int getcheck() {
        return check;
    }

    public modelData getreturnData()
    {
        Gson gs = new Gson();
        return gs.fromJson(data, modelData.class);
    }

    public static String currentTime()
    {
        Calendar cal = Calendar.getInstance();
        // 12-hour clock with an AM/PM marker, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd, hh:mm a").format(cal.getTime());
    }

    /**
     * Inner, non-static class, so each instance needs an outer modelDataReturn. It fades an image
     * in over 500 ms only the first time its URI completes loading. The synchronized list
     * tolerates callbacks from loader threads and keeps growing for the listener's lifetime.
     */
    public  class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
