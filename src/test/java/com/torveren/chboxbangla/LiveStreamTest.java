/*
 * Drives the LiveStream player screen through the shared AppTest harness. A client is put on the
 * fake server and home is opened, then a channel is picked from the home row; otherwise LiveStream
 * is started directly with the same extras home would pass. The helpers read the activity's state
 * so tests can assert whether the video is shown, loading or released: private fields through
 * reflection, the surface's background and the busy dialog. The tests cover switching channels,
 * paid and trial rules, a missing stream, offline start, the state bar's timer, calls and
 * pause/resume, and player errors.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import androidx.test.platform.app.InstrumentationRegistry;

import com.exoplayer.DemoPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;

public class LiveStreamTest extends AppTest {

    /**
     * Casts whatever screen is on top, so it throws ClassCastException once another activity has
     * replaced LiveStream; call it only while LiveStream shows.
     */
    private LiveStream live() {
        return (LiveStream) host.current();
    }

    /**
     * Looks the field up only among LiveStream's own declared fields, so a field inherited from a
     * superclass, or a renamed one, fails with NoSuchFieldException rather than a false assertion.
     */
    private Object field(LiveStream activity, String name) throws Exception {
        java.lang.reflect.Field f = LiveStream.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }

    private DemoPlayer player() throws Exception {
        return (DemoPlayer) field(live(), "player");
    }

    /** The video shows: the surface has turned transparent (ready) and no busy dialog is up. */
    private boolean playing() {
        // The surface's background must be a ColorDrawable or the cast throws; colour 0 is the
        // fully transparent value the check waits for.
        return host.dialog() == null && ((ColorDrawable) live().findViewById(R.id.surface_view_live).getBackground()).getColor() == 0;
    }

    private boolean busy() {
        // Both parts are needed: a dialog with other text, or the loading text without a dialog,
        // does not count as busy.
        return host.dialog() != null && host.find(app.getString(R.string.pleaseWaitVideoLoading)) != null;
    }

    private boolean stateBarShown() {
        return live().findViewById(R.id.stateBar).getVisibility() == View.VISIBLE;
    }

    private void touch() {
        // Sends only a down event at (10, 10) with no matching up, straight to the activity's
        // dispatchTouchEvent; settle lets the work this posts run before the caller asserts.
        long now = SystemClock.uptimeMillis();
        live().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.settle();
    }

    /** Home of a client, then its first channel (Desh News, 101; the row below also has Sokal Khobor, 102, paid). */
    private void playFirstChannel(boolean paid) {
        // The number is stored as given, without a country code; paid decides whether the client
        // may open paid channels.
        home(server.addClient(DEVICE, "1711000000", paid));
        host.item("category_top", 0);
        assertScreen(LiveStream.class);
        // Loading shows at once, and one second is enough for the fake stream to get ready and
        // clear it.
        assertTrue(busy());
        host.waitSeconds(1);
        assertTrue(playing());
    }

    /** LiveStream started with the extras home puts; its row holds channel 101. */
    private void startLive(String url, String streamName, String channelId) {
        HashMap<String, String> desh = new HashMap<>();
        desh.put("channel_id", "101");
        desh.put("name", "Desh News");
        desh.put("url", server.baseUrl() + "live/desh_news.m3u8");
        desh.put("stream_name", "desh_news");
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(desh);
        // The list holds only channel 101, so row position 0 is always that channel, whatever url,
        // stream name or id the intent carries.
        Intent intent = new Intent(app, LiveStream.class).putExtra("list", list).putExtra("url", url)
                .putExtra("stream_name_normal", streamName).putExtra("channelID", channelId);
        host.start(LiveStream.class, intent);
    }

    @Test
    public void homeChannelPlaysWithItsKeyRowSwitchesAndBackReleases() throws Exception {
        playFirstChannel(true);
        assertEquals("101", live().currentChannelID_);
        // Row position 1 is the paid channel 102, so switching shows loading again and ends on its
        // address.
        host.item("liveStream_scroll", 1);
        assertTrue(busy());
        host.waitSeconds(1);
        assertTrue(playing());
        assertEquals("102", live().currentChannelID_);
        assertTrue(live().currentUrl_.endsWith("live/sokal_khobor.m3u8"));

        // Kept before BACK, because afterwards live() would cast MainActivity and fail.
        LiveStream activity = live();
        host.key("BACK");
        // Leaving must null the player field on the old activity, which is how release is
        // observed.
        assertNull(field(activity, "player"));
        assertScreen(MainActivity.class);
    }

    @Test
    public void trialClientGetsPurchaseToastAndNoKeyForAPaidChannel() throws Exception {
        playFirstChannel(false);
        // A trial client picking the paid channel gets a toast, and the current channel stays 101.
        host.item("liveStream_scroll", 1);
        assertEquals("Make A Purchase To Enjoy Full Version.", host.latestToast());
        assertEquals("101", live().currentChannelID_);
        host.key("BACK");

        // the subscription ends while home still lists the paid channel: its key is refused
        String client = server.addClient(DEVICE + "-2", "1711000001", true);
        home(client);
        server.setPaid(client, false);
        host.item("category_top", 1);
        // Two seconds gives the refused start time to show its alert; no player is built and no
        // channel id is set.
        host.waitSeconds(2);
        assertNull(player());
        assertEquals("", live().currentChannelID_);
        assertFalse(playing());
        assertFalse(busyShown());
        assertEquals(app.getString(R.string.thisisNotAvailable), alertText());
    }

    @Test
    public void missingStreamShowsNotAvailable() {
        // The address is good but the stream name is empty, and that alone yields the
        // not-available alert.
        startLive(server.baseUrl() + "live/desh_news.m3u8", "", "101");
        assertEquals(app.getString(R.string.thisisNotAvailable), alertText());
    }

    @Test
    public void offlineShowsConnectionAlertAndCloses() {
        home(server.addClient(DEVICE, "1711000000", false));
        // Going offline after home has loaded means only the channel start meets the missing
        // connection.
        host.online(false);
        host.item("category_top", 0);
        assertEquals(app.getString(R.string.internetConnectionError), alertText());
        host.click("OK");
        assertScreen(MainActivity.class);
    }

    @Test
    public void stateBarHidesTenSecondsAfterTheLastTouchOrEnter() {
        playFirstChannel(false);
        assertTrue(stateBarShown());
        // The touch restarts the timer: nine seconds later the bar is still up, and at eleven it
        // is gone, so it hides at ten seconds.
        touch();
        host.waitSeconds(9);
        assertTrue(stateBarShown());
        host.waitSeconds(2);
        assertFalse(stateBarShown());

        // Enter shows the bar and only that: the row below does not take it as a click
        host.key("ENTER");
        assertTrue(stateBarShown());
        // Still playing after Enter shows the row did not restart the channel.
        assertTrue(playing());
        host.waitSeconds(9);
        assertTrue(stateBarShown());
        host.waitSeconds(2);
        assertFalse(stateBarShown());
        touch();
        assertTrue(stateBarShown());
    }

    @Test
    public void callsAndLeavingPauseThenContinueDialogAsks() throws Exception {
        playFirstChannel(false);
        // The first player is kept so the tests can prove that continuing builds a new one.
        DemoPlayer first = player();
        host.call(CALL_STATE_RINGING);
        // Ringing pauses the existing player without releasing it.
        assertFalse(first.getPlayWhenReady());
        host.call(CALL_STATE_IDLE);
        assertEquals("Do you want to continue ?", alertText());
        // Yes starts a new player on the same channel 101.
        host.click("Yes");
        host.waitSeconds(1);
        assertTrue(playing());
        assertNotSame(first, player());
        assertEquals("101", live().currentChannelID_);

        // leaving the screen and coming back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(live());
        assertFalse(player().getPlayWhenReady());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(live());
        assertEquals("Do you want to continue ?", alertText());
        host.click("Yes");
        host.waitSeconds(1);
        assertTrue(playing());

        // An answered call pauses in the same way; Go Back then closes LiveStream instead of
        // continuing.
        host.call(CALL_STATE_OFFHOOK);
        assertFalse(player().getPlayWhenReady());
        host.call(CALL_STATE_IDLE);
        host.click("Go Back");
        assertScreen(MainActivity.class);
    }

    @Test
    public void playerErrorsShowControlsAndStartAgain() throws Exception {
        playFirstChannel(false);
        DemoPlayer first = player();
        // the stream breaks after buffering: it is started again
        first.onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertTrue(((MediaController) field(live(), "mediaController")).isShowing());
        host.waitSeconds(1);
        assertTrue(playing());
        assertNotSame(first, player());
        host.key("BACK");

        // an address that does not answer fails straight after preparing; the next start prepares again
        startLive(server.baseUrl() + "live/none.m3u8", "none", "101");
        assertEquals("Source not found..", host.latestToast());
        assertTrue(((MediaController) field(live(), "mediaController")).isShowing());
        assertFalse(playing());
        // Picking row position 0 starts channel 101 with its good address, so preparing runs again
        // and succeeds.
        host.item("liveStream_scroll", 0);
        host.waitSeconds(1);
        assertTrue(playing());
    }
}
