// A stand-in for ExoPlayer 1's AudioCapabilities, written for this project: the value handed to
// AudioCapabilitiesReceiver's listener. Nothing in the project reads it.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {

    AudioCapabilities() {
    }
}
