/*
 * Makes the window full screen and keeps the screen on, then wires a MediaController to the
 * layout's video view, gives it the link from the launching Intent and starts playback, all in
 * onCreate.
 */
package com.torveren.chboxbangla;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;

import com.quavivik.custom.videoviewMain;

/**
 * Plays the "videoLink" extra full screen with media controls; back closes it.
 */
public class videoplayActivity extends AppCompatActivity {

    private videoviewMain videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_play);

        String videoLink = getIntent().getStringExtra("videoLink");

        videoView = (videoviewMain) findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // The controller places its bar relative to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoLink));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before finish(), in place of the default back handling.
        videoView.stopPlayback();
        finish();
    }
}
