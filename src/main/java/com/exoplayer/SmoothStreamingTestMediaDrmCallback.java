package com.exoplayer;

/**
 * The DRM callback LiveStream passes to SmoothStreamingRendererBuilder. The player does not use
 * DRM, so it holds nothing.
 */
public class SmoothStreamingTestMediaDrmCallback {
}
