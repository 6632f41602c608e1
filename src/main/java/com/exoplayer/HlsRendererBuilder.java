/*
 * Serves HLS addresses to DemoPlayer using process-wide static state that every instance shares:
 * the last fetched key and start time, the loading flag and the player the newest build went to.
 * key() must have finished before a build for the key to be appended. bufferPause can be called at
 * any time and is stored for later builds, while cancel detaches a player only from the builder
 * that built it.
 */
package com.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.necessary.sqldb.PMSharedPrefUtil;
import com.quavivik.asyntask.AsyncResponse;
import com.quavivik.asyntask.asynTask;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.print;

import org.json.JSONObject;

import java.util.Collections;

import io.paperdb.Paper;

/**
 * Hands the player an HLS stream. The stream address carries the channel key that key() last
 * fetched, as the query parameter "key", and the request carries the User-Agent.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    /**
     * Static, so a key fetched for one channel is appended to every later build until a new reply
     * replaces it; it stays null until the first successful reply.
     */
    private static String key;
    private static long startTime;
    /**
     * Starts true, so builds made before any bufferPause call let the player load.
     */
    private static boolean loading = true;
    // The player the last build went to, so that bufferPause reaches it.
    private static DemoPlayer currentPlayer;

    private final Context context;
    private final String userAgent;
    private final String url;
    private DemoPlayer player;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    /**
     * Asks the backend for the channel's key (asynTask). The reply is JSON such as
     * {"status":"1","key":"...","start":"1700000000"}; any other status, or a failed request,
     * means no key. Then, on the main thread, keeps the key and start, sets the runnable's value
     * to whether a key came back and runs it.
     */
    public static void key(final PromptRunnable runnable, Context context, String channelId) {
        // The base address is read from preferences, and the channel and user name are added as
        // query parameters.
        String address = PMSharedPrefUtil.getSetting(context, ".") + "chbox_bangla_new/index.php/Live/key?channel_id="
                + channelId + "&client_id=" + Paper.book().read("username");
        new asynTask(new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                boolean found = false;
                try {
                    JSONObject json = new JSONObject(output);
                    // optString turns a numeric 1 into "1" as well, and an empty key counts as no
                    // key.
                    if ("1".equals(json.optString("status")) && json.optString("key").length() > 0) {
                        found = true;
                        key = json.optString("key");
                        // optLong gives 0 when "start" is missing or not a number.
                        startTime = json.optLong("start");
                    }
                } catch (Exception e) {
                    print.message("key request failed: " + e);
                }
                // When no key is found, the earlier key and startTime are kept; only the
                // runnable's value reports false.
                runnable.setValue(found);
                runnable.run();
            }
        }).execute(address);
    }

    /**
     * The "start" of the last key reply, in seconds.
     */
    public static long getStartTimeData() {
        return startTime;
    }

    /**
     * Turns the loading of the HLS stream on (true) or off (false). LiveStream turns it off when
     * it pauses and on before it plays again.
     */
    public static void bufferPause(boolean load) {
        // Stored first so that a build made later picks up the same setting even when no player is
        // current.
        loading = load;
        if (currentPlayer != null) {
            currentPlayer.setLoading(load);
        }
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        this.player = player;
        currentPlayer = player;
        // Applied before onRenderers so that a paused state is in force before the MediaPlayer
        // finishes preparing.
        player.setLoading(loading);
        Uri uri = Uri.parse(url);
        if (key != null) {
            // appendQueryParameter encodes the key, so characters that are special in URLs
            // survive.
            uri = uri.buildUpon().appendQueryParameter("key", key).build();
        }
        player.onRenderers(context, uri, Collections.singletonMap("User-Agent", userAgent));
    }

    @Override
    public void cancel() {
        // Checks identity so that cancelling an older builder does not detach the player of a
        // newer build.
        if (currentPlayer == player) {
            currentPlayer = null;
        }
        player = null;
    }
}
