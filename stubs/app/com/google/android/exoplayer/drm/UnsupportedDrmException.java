// A stand-in for ExoPlayer 1's UnsupportedDrmException, written for this project: the reason
// field and the reason constant that the project reads.
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {

    /**
     * The real class also has REASON_INSTANTIATION_ERROR.
     */
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
