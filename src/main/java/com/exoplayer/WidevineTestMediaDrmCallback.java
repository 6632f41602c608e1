/*
 * Holds no state; its constructor accepts a content id and keeps nothing of it.
 */
package com.exoplayer;

/**
 * The DRM callback LiveStream passes to DashRendererBuilder for a content id. The player does not
 * use DRM, so it holds nothing.
 */
public class WidevineTestMediaDrmCallback {

    public WidevineTestMediaDrmCallback(String contentId) {
    }
}
