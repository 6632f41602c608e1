package com.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;

/**
 * Hands the player a DASH stream: the plain address, with the User-Agent. The DRM callback is
 * taken as LiveStream passes it; the player does not use DRM.
 */
public class DashRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    public DashRendererBuilder(Context context, String userAgent, String url,
            WidevineTestMediaDrmCallback drmCallback) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers(context, Uri.parse(url), Collections.singletonMap("User-Agent", userAgent));
    }

    @Override
    public void cancel() {
    }
}
