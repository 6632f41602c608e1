// A stand-in for ExoPlayer 1's AudioCapabilitiesReceiver, written for this project: register()
// hands the listener the current audio capabilities once; it does not follow later changes.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Listener listener;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing; the real register returns the current capabilities and calls the listener
     * only on later changes.
     */
    public void register() {
        listener.onAudioCapabilitiesChanged(new AudioCapabilities());
    }

    public void unregister() {
        // Nothing is registered with the system, so there is nothing to undo.
    }
}
