/*
 * Plays live HLS channels full screen with ExoPlayer and lets the user switch channels from a
 * one-row grid of five columns. onCreate reads the starting stream from intent extras and goes
 * through bitrateSelected and startVideo. startVideo waits for HlsRendererBuilder.key to answer
 * before it rebuilds the player through releasePlayer and preparePlayer. Player state callbacks
 * show or dismiss the busy dialog and restart the stream after it goes idle. Pauses from onPause
 * or from phone calls set the shared-preference flag "playerpauseLive". The next resume or call
 * end reads that flag to offer a continue dialog.
 */
package com.torveren.chboxbangla;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.com.mahfuz.twowaygridview.TwoWayAdapterView;
import com.com.mahfuz.twowaygridview.TwoWayGridView;
import com.quavivik.utils.BusyDialog;
import com.quavivik.utils.NetInfo;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.levelSheet;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;
import com.exoplayer.DashRendererBuilder;
import com.exoplayer.DemoPlayer;
import com.exoplayer.EventLogger;
import com.exoplayer.ExtractorRendererBuilder;
import com.exoplayer.HlsRendererBuilder;
import com.exoplayer.SmoothStreamingRendererBuilder;
import com.exoplayer.SmoothStreamingTestMediaDrmCallback;
import com.exoplayer.WidevineTestMediaDrmCallback;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;
import com.alnera.adapter.imageAdapter;
import com.necessary.sqldb.PMSharedPrefUtil;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class LiveStream extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, DemoPlayer.Listener, AudioCapabilitiesReceiver.Listener {

    /**
     * Set to this activity in onCreate, then used as the context for dialogs, preferences, toasts
     * and the network check.
     */
    private Context con;
    private BusyDialog busy = null;
    private String normalUrl_;
    /**
     * Compared without regard to case, so only "HIGH" picks the high stream. Any other value,
     * including the "NORMAL" that onCreate sets, plays the normal stream.
     */
    private String bitrate = "NORMAL";
    private EventLogger eventLogger;
    private TwoWayGridView category_top_grid;
    private imageAdapter topGridAdapter;
    private String highUrl_;
    /**
     * The current URL, tag and channel are written only after the key check succeeds. They are
     * replayed when the user continues after a pause and when the player goes idle after
     * buffering.
     */
    String currentUrl_;

    private String tag_normal;
    private String tag_high;
    String currentTag_;
    private String channelID_ = "";
    String currentChannelID_ = "";
    private MyApplication apps;
    /**
     * Set when startVideo finds no connection. While it is true, pauseCall leaves playWhenReady
     * alone.
     */
    private boolean exitCheck = false;
    private static final String CONTENT_EXT_EXTRA = "type";

    private static final String EXT_DASH = ".mpd";
    private static final String EXT_SS = ".ism";
    private static final String EXT_HLS = ".m3u8";

    /**
     * inferContentType returns these codes and getRendererBuilder switches on them. Any other
     * value makes getRendererBuilder throw.
     */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
    private final String TAG = "PlayerActivity";
    private String contentId = "test";
    private int contentType;
    private Uri contentUri;

    private CookieManager defaultCookieManager;

    private SurfaceView surfaceView;
    private DemoPlayer player;
    /**
     * True after a new player is built or after onError, so the next preparePlayer calls prepare
     * once and then clears it.
     */
    private boolean playerNeedsPrepare;
    /**
     * The seek target for each new player. releasePlayer sets it back to 0, so every rebuilt
     * player starts from position 0.
     */
    private long playerPosition;
    private boolean enableBackgroundAudio;
    private LinearLayout stateBar;
    private TelephonyManager TelephonyMgr;
    private AspectRatioFrameLayout videoFrame;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * Created while the activity object is built, so it posts to the thread that built it. The
     * state-bar hide runnable runs there.
     */
    Handler handler_stateBar = new Handler();
    /**
     * Filled in by startVideo when a key check succeeds. endTime is always startTime plus 7200.
     */
    long startTime;
    long endTime;
    private MediaController mediaController;
    private TeleListener tlListener_;
    /**
     * Stores both variants before choosing, so a later switch has the other URL and tag at hand.
     * The channel id is passed through unchanged to startVideo.
     */
    private void bitrateSelected(String normalUrl, String highUrl, String stream_name_normal, String stream_name_high, String id) {
        normalUrl_ = normalUrl;
        highUrl_ = highUrl;
        tag_normal = stream_name_normal;
        tag_high = stream_name_high;

        if (bitrate.equalsIgnoreCase("HIGH")) {
            startVideo(highUrl_, tag_high, id);
        } else {
            startVideo(normalUrl_, tag_normal, id);
        }
    }

    /**
     * Reads fresh display metrics on each call and returns the width in pixels. getHeight does the
     * same for the height.
     */
    public int getwidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    // Internal methods
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        // Each content type gets its own renderer builder, and the DASH builder also gets
        // contentId. startVideo always sets TYPE_HLS, so its path ends in HlsRendererBuilder.
        switch (contentType) {
            case TYPE_SS:
                return new SmoothStreamingRendererBuilder(this, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback());
            case TYPE_DASH:
                return new DashRendererBuilder(this, userAgent, contentUri.toString(),
                        new WidevineTestMediaDrmCallback(contentId));
            case TYPE_HLS:
                return new HlsRendererBuilder(this, userAgent, contentUri.toString());
            case TYPE_OTHER:
                return new ExtractorRendererBuilder(this, userAgent, contentUri);
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    /**
     * An explicit extension wins and gets a dot in front, so "m3u8" becomes ".m3u8" and gives
     * TYPE_HLS. Otherwise the last path segment is used: ".../live/index.mpd" gives TYPE_DASH. A
     * URI with no path segment gives null and TYPE_OTHER. The match is case-sensitive, so
     * "index.M3U8" falls through to TYPE_OTHER.
     */
    private static int inferContentType(Uri uri, String fileExtra) {
        String lastPathSegment = !TextUtils.isEmpty(fileExtra) ? "." + fileExtra
                : uri.getLastPathSegment();
        if (lastPathSegment == null) {
            return TYPE_OTHER;
        } else if (lastPathSegment.endsWith(EXT_DASH)) {
            return TYPE_DASH;
        } else if (lastPathSegment.endsWith(EXT_SS)) {
            return TYPE_SS;
        } else if (lastPathSegment.endsWith(EXT_HLS)) {
            return TYPE_HLS;
        } else {
            return TYPE_OTHER;
        }
    }

    private void preparePlayer(boolean playWhenReady) {
        // A player is built only when none exists. Its listeners, media controller and event
        // logger are wired once here, and releasePlayer tears them down together.
        if (player == null) {
            player = new DemoPlayer(getRendererBuilder());
            player.addListener(this);
            // Seeks before prepare, so the new player starts at playerPosition.
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
            mediaController.setMediaPlayer(player.getPlayerControl());
            // The controller is bound to the new player but stays disabled.
            mediaController.setEnabled(false);
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
            Log.e("player", "null");

        }
        // prepare runs at most once per build or per error, because the flag is cleared right
        // after.
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
            Log.e("player", "player");

        }
        // The surface and playWhenReady are applied on every call, even when the player already
        // exists.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * eventLogger is created together with the player, so it is non-null whenever player is. The
     * surface is cleared with a blocking call before release, and player is set to null so the
     * next preparePlayer builds a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.blockingClearSurface();
            playerPosition = 0;
            player.release();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
        }
    }

    private void showControls() {
        // A timeout of 0 keeps the controller visible until hide() is called.
        mediaController.show(0);
    }

    private void showHideView(boolean state) {
        stateBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }


    /**
     * With no connection, the error message closes the activity and no key check runs. Otherwise
     * the busy dialog stays up until a READY state, an error or a failed check dismisses it.
     */
    private void startVideo(final String url, final String stream_name, final String id) {
        if (!NetInfo.inOnlineplaying(con)) {
            AlertMessage.showMessage_closeActivity(con, LiveStream.this, getString(R.string.app_name), getString(R.string.internetConnectionError));
            exitCheck = true;
        } else {
            busy.show();
            HlsRendererBuilder.key(new PromptRunnable() {
                @Override
                public void run() {
                    // getValue carries the result of the key check for this channel id. When it is
                    // false, the current fields and the player are left untouched.
                    if (getValue()) {
                        startTime = HlsRendererBuilder.getStartTimeData();
                        endTime = startTime + 7200;
                        currentUrl_ = url;
                        currentTag_ = stream_name;
                        currentChannelID_ = id;
                        contentUri = Uri.parse(url);
                        // Forced to HLS whatever extension the URL has.
                        contentType = TYPE_HLS;

                        // releasePlayer leaves player null, so preparePlayer builds a new player
                        // for the new URI and starts it playing at once.
                        releasePlayer();
                        if (player == null) {
                            preparePlayer(true);
                        } else {
                            player.setBackgrounded(false);
                        }
                    } else {
                        busy.dismis();
                        AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.thisisNotAvailable));
                    }
                }
            }, con, id);
        }
    }

    /**
     * Each call cancels the pending hide and schedules it again 10000 ms later. For example, calls
     * at 0 s and 4 s hide the bar at 14 s, not 10 s.
     */
    private void stateBarVisibility(boolean state) {
        showHideView(state);

        handler_stateBar.removeCallbacks(sendData_stateBar);
        handler_stateBar.postDelayed(sendData_stateBar, 10000);

    }

    /**
     * Runs on handler_stateBar and only hides the state bar.
     */
    private Runnable sendData_stateBar = new Runnable() {
        public void run() {
            try {
                showHideView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Switches between hide and an indefinite show, depending on whether the controller is
     * currently showing.
     */
    private void toggleControlsVisibility() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            showControls();
        }
    }

    /**
     * The dialog can't be cancelled with back or an outside touch. Only "Yes" calls exit, and "Not
     * Yet" just closes the dialog.
     */
    public void alartboxBackBtn(String title_, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LiveStream.this);

        builder.setTitle(title_);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setIcon(R.drawable.icon);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();

            }
        });

        builder.setNegativeButton("Not Yet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    public void categoryTop_grid(final ArrayList<HashMap<String, String>> listData) {
        // Sizing is posted so the grid's width and height are read later from its message queue,
        // after onCreate. For example, w=1000 and h=200 give columns 170 wide and a row 180 high,
        // and both values are also stored in levelSheet.
        category_top_grid.post(new Runnable() {
            @Override
            public void run() {
                final float w = category_top_grid.getWidth();
                float h = category_top_grid.getHeight();
                category_top_grid.setHorizontalSpacing(30);
                category_top_grid.setVerticalSpacing(20);
                category_top_grid.setColumnWidth((int) (w / 5) - 30);
                category_top_grid.setRowHeight(((int) (h / 1)) - 20);
                category_top_grid.setNumColumns(5);
                levelSheet.gridLayoutW_liveStream = (int) (w / 5 - 30);
                levelSheet.gridLayoutH_liveStream = (int) (h / 1 - 20);
                topGridAdapter = new imageAdapter(LiveStream.this, listData, 200);
                category_top_grid.setAdapter(topGridAdapter);

            }
        });
        // The selector and click listener are set at once, while the adapter is only set once the
        // posted sizing runs.
        category_top_grid.setSelector(getResources().getDrawable(R.drawable.topgrid_selector));
        category_top_grid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView parent, View view, int position, long id) {
                // A url of "INACTIVE" marks a locked channel and shows the purchase toast. Any
                // other entry passes its url, high_url, stream names and channel_id to
                // bitrateSelected.
                if (!listData.get(position).get("url").equalsIgnoreCase("INACTIVE")) {
                    bitrateSelected(listData.get(position).get("url"), listData.get(position).get("high_url"), listData.get(position).get("stream_name"), listData.get(position).get("high_stream_name"), listData.get(position).get("channel_id"));
                } else {
                    apps.showToast(con, "Make A Purchase To Enjoy Full Version.");
                }
            }
        });
    }

    /**
     * Kept so resumeCall can tell whether a continue dialog is already on screen and not stack a
     * second one.
     */
    AlertDialog alertDialog;

    /**
     * "Yes" calls bufferPause(true) and then replays the last confirmed URL, tag and channel
     * through startVideo. "Go Back" calls exit.
     */
    public void dialog_playContinue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LiveStream.this);
        alertDialog = builder.create();
        builder.setTitle("CHBOX BANGLA");
        builder.setCancelable(false);
        builder.setMessage("Do you want to continue ?");
        builder.setIcon(R.drawable.icon);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HlsRendererBuilder.bufferPause(true);
                startVideo(currentUrl_, currentTag_, currentChannelID_);
            }
        });

        builder.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();
            }
        });

        alertDialog = builder.show();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * requestWindowFeature comes before setContentView, as the platform requires. The surface
     * callback and media controller are set up before any stream starts, because preparePlayer
     * uses both.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        print.message("on..1Create");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_stream);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame_live);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view_live);
        surfaceView.getHolder().addCallback(this);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoFrame);

        // Sets a process-wide cookie manager that accepts cookies only from the original server.
        // It replaces the default only if a different one is installed.
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        if (CookieHandler.getDefault() != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        // Registered here and unregistered in onDestroy. Changes rebuild the player through
        // onAudioCapabilitiesChanged.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
        audioCapabilitiesReceiver.register();
        con = this;
        category_top_grid = (TwoWayGridView) findViewById(R.id.liveStream_scroll);
        stateBar = (LinearLayout) findViewById(R.id.stateBar);
        busy = new BusyDialog(con, true, getString(R.string.pleaseWaitVideoLoading));
        apps = (MyApplication) getApplication();
        // Clears the pause flag so the first onResume doesn't offer the continue dialog.
        PMSharedPrefUtil.setSetting(con, "playerpauseLive", false);
        bitrate = "NORMAL";
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            ArrayList<HashMap<String, String>> listData = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("list");
            normalUrl_ = getIntent().getExtras().getString("url");
            highUrl_ = getIntent().getExtras().getString("high_url");
            tag_normal = bd.getString("stream_name_normal");
            tag_high = bd.getString("stream_name_high");
            channelID_ = bd.getString("channelID");
            // Playback and the channel grid start only when apps.isEmptyString reports the normal
            // URL, normal tag and channel id all non-empty. The high URL and tag may be missing.
            if (!apps.isEmptyString(normalUrl_) && !apps.isEmptyString(tag_normal) && !apps.isEmptyString(channelID_)) {
                HlsRendererBuilder.bufferPause(true);
                bitrateSelected(normalUrl_, highUrl_, tag_normal, tag_high, channelID_);
                stateBarVisibility(true);
                categoryTop_grid(listData);
            } else {
                AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.thisisNotAvailable));
            }
        }
        // Call-state callbacks pause playback and later offer to continue, through TeleListener.
        tlListener_ = new TeleListener();
        TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyMgr.listen(tlListener_, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Stops call-state listening and nulls the manager, so a second call skips that step, and
     * releasePlayer does nothing once player is null. finish runs 100 ms later on the UI thread.
     */
    public void exit() {
        if (TelephonyMgr != null) {
            TelephonyMgr.listen(tlListener_, PhoneStateListener.LISTEN_NONE);
            TelephonyMgr = null;
        }
        releasePlayer();
        Runtime.getRuntime().gc();

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        print.message("on..1destroy");
        audioCapabilitiesReceiver.unregister();
        PMSharedPrefUtil.setSetting(con, "playerpauseLive", false);
        // onDestroy also goes through exit, so listening stops and the player is released here
        // too.
        exit();
    }

    /**
     * STATE_ENDED also shows the controls before the switch logs it.
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // Each buffering state shows the busy dialog again, and READY dismisses it.
                if (busy != null) {
                    busy.show();
                }
                text += "buffering";
                // PREPARING clears sourceFound and BUFFERING sets it. So PREPARING, then
                // BUFFERING, then IDLE restarts the current stream, while PREPARING followed
                // straight by IDLE only shows "Source not found..".
                sourceFound = true;
                print.message("STATE_BUFFERING.." + bufferCount);
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                print.message("STATE_ENDED..");
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                if (sourceFound)
                    startVideo(currentUrl_, currentTag_, currentChannelID_);
                else {
                    Toast.makeText(con, "Source not found..", Toast.LENGTH_SHORT).show();

                }
                print.message("STATE_IDLE..");
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                print.message("STATE_PREPARING..");
                sourceFound = false;
                bufferCount = 0;
                break;
            case ExoPlayer.STATE_READY:
                if (busy != null) {
                    busy.dismis();
                    // Makes the surface background fully transparent once frames are ready, so the
                    // video shows through.
                    surfaceView.setBackgroundColor(Color.parseColor("#00000000"));
                }
                text += "ready";

                print.message("STATE_READY.." + text);
                break;
            default:
                text += "unknown";
                print.message("STATE_unknown..");
                break;
        }
    }

    /**
     * Starts true, so an IDLE before any PREPARING still restarts the current stream.
     */
    private boolean sourceFound = true;
    private int bufferCount = 0;

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || unsupportedDrmException.reason != UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {

            }

        }
        playerNeedsPrepare = true;
        if (busy != null) {
            busy.dismis();
        }
        print.message("STATE_onError");
        showControls();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without key repeat exits the activity. Enter and D-pad center restart the state-bar
        // timer. All three report handled, and any other key goes to the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (stateBar.getVisibility() == View.VISIBLE) {
                stateBarVisibility(true);
            } else if (stateBar.getVisibility() == View.GONE) {
                stateBarVisibility(true);
            }

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        print.message("on..1Pause");
        pauseCall();

    }

    /**
     * Set by ringing or off-hook, so only an idle report that follows one of them resumes. Other
     * idle reports, such as one that arrives without a preceding ringing or off-hook, are ignored.
     */
    private boolean callStateFirsttime = false;

    /**
     * Sets the preference flag first so the next resumeCall knows a pause happened, even when no
     * player exists. playWhenReady is turned off only when a player exists, exitCheck is false and
     * it is currently true.
     */
    public void pauseCall() {
        PMSharedPrefUtil.setSetting(con, "playerpauseLive", true);
        if (player != null) {
            HlsRendererBuilder.bufferPause(false);
            if (!exitCheck)
                if (player.getPlayWhenReady())
                    player.setPlayWhenReady(false);
        }
        if (busy != null) {
            busy.dismis();
        }
    }

    /**
     * Acts only when the pause flag is set, shows at most one continue dialog and then clears the
     * flag. The sequence onPause, onResume therefore prompts exactly once.
     */
    public void resumeCall() {
        if (PMSharedPrefUtil.getBooleanSetting(con, "playerpauseLive", false)) {
            if (alertDialog != null) {
                if (!alertDialog.isShowing()) {
                    dialog_playContinue();
                }
            } else {
                dialog_playContinue();
            }
            PMSharedPrefUtil.setSetting(con, "playerpauseLive", false);

        }
    }

    class TeleListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // Ringing and off-hook both pause. Idle resumes only after one of them, and other
            // states are ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (callStateFirsttime) {
                        callStateFirsttime = false;
                        resumeCall();
                        print.message("on..CALL_STATE_IDLE call end ..Live");
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callStateFirsttime = true;
                    pauseCall();
                    print.message("on..CALL_STATE_OFFHOOK call receive ..Live");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callStateFirsttime = true;
                    pauseCall();
                    print.message("on..CALL_STATE_RINGING ..Live");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        print.message("on..1Resume");
        resumeCall();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (stateBar.getVisibility() == View.VISIBLE) {
                    stateBarVisibility(true);
                } else if (stateBar.getVisibility() == View.GONE) {
                    stateBarVisibility(true);
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface can arrive after the player exists, so it is attached here as well as in
        // preparePlayer.
        if (player != null) {
            player.setSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaches the surface with a blocking call before the holder goes away, while the player
        // itself stays alive.
        if (player != null) {
            player.blockingClearSurface();
        }
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Rebuilds the player while keeping its playWhenReady and backgrounded settings.
        // releasePlayer resets playerPosition, so the rebuilt player starts from position 0.
        if (player != null) {
            boolean backgrounded = player.getBackgrounded();
            boolean playWhenReady = player.getPlayWhenReady();
            releasePlayer();
            preparePlayer(playWhenReady);
            player.setBackgrounded(backgrounded);
        }
    }
}
