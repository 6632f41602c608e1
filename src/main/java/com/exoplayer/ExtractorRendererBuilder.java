/*
 * Passes a fixed Uri and a one-entry User-Agent header map straight to DemoPlayer.onRenderers each
 * time a build is asked for; it keeps no per-build state.
 */
package com.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;

/**
 * Hands the player a plain media file (any type other than DASH, Smooth Streaming and HLS), with
 * the User-Agent.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers(context, uri, Collections.singletonMap("User-Agent", userAgent));
    }

    /**
     * The build hands its result over synchronously, so cancel has nothing to stop.
     */
    @Override
    public void cancel() {
    }
}
