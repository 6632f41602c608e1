// A stand-in for ExoPlayer 1's AspectRatioFrameLayout, written for this project: the frame that
// holds the video surface, inflated from a layout.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * There is no setAspectRatio or resizing here; the real frame sizes itself to the video's aspect
 * ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
