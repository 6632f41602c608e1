/*
 * Drives one android.media.MediaPlayer at a time behind ExoPlayer-style state numbers. Control
 * runs from prepare() to RendererBuilder.buildRenderers and then to onRenderers, which builds a
 * fresh MediaPlayer and prepares it asynchronously; the MediaPlayer's callbacks then move the
 * state and call updatePlaying. The fields playWhenReady, loading and state together decide
 * whether the MediaPlayer is started or paused, while surface and backgrounded decide what
 * pushSurface attaches. Every path that replaces or drops the MediaPlayer goes through
 * releaseMediaPlayer, which also resets the buffer percentage.
 */
package com.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live player. Its RendererBuilder says what to play; android.media.MediaPlayer does the
 * playing. State changes (ExoPlayer.STATE_*) and errors go to the listeners, always on the main
 * thread.
 * <p>
 * prepare() reports PREPARING; once the MediaPlayer is prepared it reports BUFFERING, then READY;
 * the MediaPlayer's buffering start and end report BUFFERING and READY, its completion ENDED. An
 * error goes to the listeners' onError and then reports IDLE. release() reports nothing.
 */
public class DemoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Tells the player what to play: buildRenderers calls the player's onRenderers with the
     * source. cancel is called when the player is released.
     */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);

        void cancel();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);
    }

    /**
     * The MediaPlayer's info events (MediaPlayer.MEDIA_INFO_*), e.g. buffering start and end.
     */
    public interface InfoListener {
        void onInfo(int what, int extra);
    }

    /**
     * The MediaPlayer's error codes (MediaPlayer.MEDIA_ERROR_*), given before the error reaches
     * the listeners' onError.
     */
    public interface InternalErrorListener {
        void onInternalError(int what, int extra);
    }

    private final RendererBuilder rendererBuilder;
    /**
     * Used only to defer errors from onRenderers, so they reach listeners after the builder's call
     * has returned.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added while a loop below is notifying does not break the loop.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Relies on the ExoPlayer state constants rising from IDLE through PREPARING, BUFFERING and
     * READY to ENDED; isPrepared compares with >=.
     */
    private int state = ExoPlayer.STATE_IDLE;
    private boolean playWhenReady;
    private boolean backgrounded;
    /**
     * Starts true, so a player whose builder never calls setLoading plays as soon as playWhenReady
     * is set.
     */
    private boolean loading = true;
    /**
     * Remembers a seek asked for before preparation; onPrepared applies it and getCurrentPosition
     * reports it until then.
     */
    private long positionMs;
    private int bufferPercentage;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void prepare() {
        // The old MediaPlayer goes first, and PREPARING is reported before the build, so listeners
        // see PREPARING even when the builder calls onRenderers synchronously.
        releaseMediaPlayer();
        setState(ExoPlayer.STATE_PREPARING);
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the RendererBuilder with what to play. A source the MediaPlayer refuses is
     * reported as an error after the current call returns, as a failed load would be.
     */
    void onRenderers(Context context, Uri uri, Map<String, String> headers) {
        // Calling onRenderers twice is allowed; the earlier MediaPlayer is released before the new
        // one takes its place.
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        // Stored before setup so that the posted error below can tell whether this MediaPlayer is
        // still the current one.
        mediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            player.setDataSource(context, uri, headers);
            // The new MediaPlayer receives the current surface, or null when backgrounded, before
            // asynchronous preparation starts.
            pushSurface();
            player.prepareAsync();
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If a later onRenderers or release has replaced or dropped this MediaPlayer
                    // by the time the post runs, the stale error is discarded.
                    if (mediaPlayer == player) {
                        reportError(e);
                    }
                }
            });
        }
    }

    /**
     * Turns the loading of the stream on and off. While it is off the MediaPlayer is paused and
     * not started.
     */
    void setLoading(boolean loading) {
        this.loading = loading;
        updatePlaying();
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        if (isPrepared()) {
            // MediaPlayer takes milliseconds as an int, so the cast keeps only values within int
            // range.
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface();
    }

    public void blockingClearSurface() {
        // Clears the stored surface and detaches it from the current MediaPlayer; only a later
        // setSurface attaches a surface again.
        surface = null;
        pushSurface();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * A backgrounded player keeps playing without drawing to the surface.
     */
    public void setBackgrounded(boolean backgrounded) {
        this.backgrounded = backgrounded;
        pushSurface();
    }

    public boolean getBackgrounded() {
        return backgrounded;
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        // A new control object is made on each call; all of them read the same player state.
        return new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                setPlayWhenReady(true);
            }

            @Override
            public void pause() {
                setPlayWhenReady(false);
            }

            @Override
            public int getDuration() {
                // Reports 0 until the first preparation has completed.
                return isPrepared() ? mediaPlayer.getDuration() : 0;
            }

            @Override
            public int getCurrentPosition() {
                // Before preparation, returns the position requested by seekTo so that a seek bar
                // does not jump back to zero.
                return isPrepared() ? mediaPlayer.getCurrentPosition() : (int) positionMs;
            }

            @Override
            public void seekTo(int pos) {
                DemoPlayer.this.seekTo(pos);
            }

            @Override
            public boolean isPlaying() {
                // Reports the requested state rather than MediaPlayer.isPlaying, so this is true
                // while buffering or before preparation ends.
                return playWhenReady;
            }

            @Override
            public int getBufferPercentage() {
                return bufferPercentage;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public int getAudioSessionId() {
                // 0 when no MediaPlayer exists, for example after release or an error.
                return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
            }
        };
    }

    public void release() {
        // The builder is cancelled first so that it drops its reference to this player before the
        // MediaPlayer goes.
        rendererBuilder.cancel();
        releaseMediaPlayer();
        // A later prepare gets no surface until setSurface is called again.
        surface = null;
        // Assigned directly so that setState's duplicate check starts fresh; released while
        // PREPARING, a later prepare would otherwise see PREPARING equal PREPARING and report
        // nothing.
        state = ExoPlayer.STATE_IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Zero means the start, so no seek is needed.
        if (positionMs > 0) {
            mp.seekTo((int) positionMs);
        }
        // Both states are reported, in this order, and isPrepared becomes true before
        // updatePlaying runs.
        setState(ExoPlayer.STATE_BUFFERING);
        setState(ExoPlayer.STATE_READY);
        // Starts playback if setPlayWhenReady(true) came while preparation was still running.
        updatePlaying();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(what, extra);
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(ExoPlayer.STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setState(ExoPlayer.STATE_READY);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(ExoPlayer.STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (internalErrorListener != null) {
            internalErrorListener.onInternalError(what, extra);
        }
        reportError(new Exception("MediaPlayer error " + what + ", " + extra));
        // Returning true marks the error as handled, so the MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (Listener listener : listeners) {
            // MediaPlayer reports only width and height, so rotation is always 0 and the pixel
            // ratio always 1.
            listener.onVideoSizeChanged(width, height, 0, 1f);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Read by the media control; releaseMediaPlayer sets it back to 0.
        bufferPercentage = percent;
    }

    private boolean isPrepared() {
        // ENDED ranks above BUFFERING and counts as prepared; IDLE and PREPARING do not.
        return mediaPlayer != null && state >= ExoPlayer.STATE_BUFFERING;
    }

    /**
     * Starts the MediaPlayer when it is prepared, should play and may load; pauses it otherwise.
     */
    private void updatePlaying() {
        // In ENDED the MediaPlayer is left as it is, so setPlayWhenReady(true) after completion
        // does not restart it.
        if (mediaPlayer == null || (state != ExoPlayer.STATE_BUFFERING && state != ExoPlayer.STATE_READY)) {
            return;
        }
        if (playWhenReady && loading) {
            // The isPlaying checks skip redundant start and pause calls on every state or flag
            // change.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void pushSurface() {
        if (mediaPlayer != null) {
            // Backgrounded sends null, so nothing is drawn while playback continues.
            mediaPlayer.setSurface(backgrounded ? null : surface);
        }
    }

    private void reportError(Exception e) {
        // The MediaPlayer is dropped before listeners hear of the error, so getAudioSessionId and
        // isPrepared already see no player.
        releaseMediaPlayer();
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        setState(ExoPlayer.STATE_IDLE);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferPercentage = 0;
    }

    private void setState(int newState) {
        // Repeated states are not reported; for example, a buffering start while already BUFFERING
        // is silent.
        if (state == newState) {
            return;
        }
        state = newState;
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, newState);
        }
    }
}
