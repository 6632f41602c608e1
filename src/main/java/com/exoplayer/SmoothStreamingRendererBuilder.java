/*
 * Routes a Smooth Streaming address through the plain-file path of its parent. The address string
 * is parsed into a Uri once, at construction, and the callback argument is not kept.
 */
package com.exoplayer;

import android.content.Context;
import android.net.Uri;

/**
 * Hands the player a Smooth Streaming stream: the plain address, with the User-Agent. The DRM callback is
 * taken as LiveStream passes it; the player does not use DRM.
 */
public class SmoothStreamingRendererBuilder extends ExtractorRendererBuilder {

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url,
            SmoothStreamingTestMediaDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
    }
}
