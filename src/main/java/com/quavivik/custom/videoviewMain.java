/*
 * A VideoView that always takes the whole width and height given by its parent's measure specs as
 * its measured size; it has the same three pass-through constructors and measuring logic as
 * StretchVideoView.
 */
package com.quavivik.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class videoviewMain extends VideoView {

    public videoviewMain(Context context) {
        super(context);
    }

    public videoviewMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public videoviewMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, then setMeasuredDimension below replaces that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stretch to the full size offered by the parent, ignoring the video's aspect ratio
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

    }
}
