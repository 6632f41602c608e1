/*
 * Tests helpers of MyApplication and of single classes directly, without driving a screen. They
 * cover filtering items by type, the empty-string check, reading MAC addresses, the log file and a
 * repeated toast. They also cover parsing a reply into modelData, adapter reuse and how two custom
 * VideoView classes measure. Each test builds its own input from Robolectric shadows, a request to
 * the test backend or reflection on VideoView's size fields, and checks the helper's output.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alnera.adapter.imageAdapter;
import com.alnera.adapter.subcategoryRecycleAdapter;
import com.quavivik.custom.StretchVideoView;
import com.quavivik.custom.videoviewMain;
import com.quavivik.jsonData.modelData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;

public class HelpersTest extends AppTest {
    @Test
    public void filterAndEmptyString() {
        // The Robolectric application is the app's own class, so this cast reaches its helpers.
        MyApplication apps = (MyApplication) app;
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        for (String type : new String[]{"news", "sports news", "music"}) {
            items.add(new HashMap<>());
            items.get(items.size() - 1).put("type", type);
        }
        // Both types that contain "news" are kept, in their order, and "music" is dropped.
        assertEquals(items.subList(0, 2), apps.filter("news", items));
        // Null, blank and the word "null", even padded, all count as empty; "nullable" does not,
        // so the check is not a prefix match.
        for (String empty : new String[]{null, "", "  ", "null", " null "}) assertTrue(apps.isEmptyString(empty));
        assertFalse(apps.isEmptyString("nullable"));
    }

    @Test
    public void macHelpers() throws Exception {
        MyApplication apps = (MyApplication) app;
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The WifiManager hands back this info, so setting its MAC address controls what
        // getMacAddress(Context) reads.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        assertEquals("02:11:22:33:44:55", apps.getMacAddress(app));
        shadowOf(info).setMacAddress(null);
        // A null MAC comes back as an empty string, not as null.
        assertEquals("", apps.getMacAddress(app));
        // the wired address is read from the device's file, "" without it
        File eth = new File("/sys/class/net/eth0/address");
        // The expected value is taken from the file itself, so the test passes on hosts with or
        // without it.
        assertEquals(eth.exists() ? new String(Files.readAllBytes(eth.toPath())).trim() : "", apps.getMacAddress());
    }

    @Test
    public void logFileAndToastOfFiveSeconds() throws Exception {
        MyApplication apps = (MyApplication) app;
        // Creating the file writes its first line, and writeFile then adds to that same file.
        apps.createFileOnDevice();
        apps.writeFile("played 7");
        File log = new File(Environment.getExternalStorageDirectory(), "jdoe/logfile.txt");
        // The message follows the first line with five asterisks after it and no newline.
        assertEquals("jdoe\nplayed 7*****", new String(Files.readAllBytes(log.toPath())));

        apps.showToast(app, "Please Enter Promo Code");
        assertEquals("Please Enter Promo Code", ShadowToast.getTextOfLatestToast());
        // After four seconds more than one toast has been shown and the latest is still up, so
        // showToast shows the toast again to last longer than one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ShadowToast.shownToastCount() > 1 && !shadowOf(ShadowToast.getLatestToast()).isCancelled());
        // At six seconds the latest toast is cancelled, which puts the whole display at about five
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void replyJsonBecomesModelDataAndCurrentTime() throws Exception {
        String id = server.addClient(DEVICE, "1711000003", true);
        // Uses a real Home reply from the test backend for a client added with true, not JSON
        // written by hand.
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "chbox_bangla_new/index.php/Home?client_id=" + id + "&service_id=3").openStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole stream as one string.
            modelData home = new modelDataReturn(in.useDelimiter("\\A").next(), 1).getreturnData();
            assertEquals(app.getPackageName(), home.package_);
            assertFalse(home.getcategory_bottom_depth().isEmpty());
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The pattern expects today's date, a comma, then a 12-hour time with a leading zero and
        // AM or PM, such as "07:05 PM".
        assertTrue(modelDataReturn.currentTime().matches(today + ", (0[1-9]|1[0-2]):[0-5]\\d [AP]M"));
    }

    @Test
    public void adaptersBuildRowsAnewForAnotherPageAndKeepAListPassedAgain() {
        HashMap<String, String> row = new HashMap<>();
        row.put("id", "0");
        row.put("name", "Share");
        row.put("payDate", "2026-12-01");
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(java.util.List.of(row));
        // The last constructor argument selects the row layout; 26 builds the first row and 25 the
        // payment history row with a paydate field.
        imageAdapter adapter = new imageAdapter(app, rows, 26);
        ListView parent = new ListView(app);
        View drawerRow = adapter.getView(0, null, parent);
        adapter.setUpdate(app, rows, 25); // the same list, now as payment history
        // The row built for 26 comes back as convertView after the switch to 25, and the pay date
        // still shows, so a row of the other layout is not reused.
        View paymentRow = adapter.getView(0, drawerRow, parent);
        assertEquals("2026-12-01", ((TextView) paymentRow.findViewById(R.id.paydate)).getText().toString());

        subcategoryRecycleAdapter headers = new subcategoryRecycleAdapter(app);
        // Passing the same list twice must not add its rows again: the adapter holds one item and
        // the list itself keeps one row.
        headers.setdata(rows);
        headers.setdata(rows);
        assertEquals(1, headers.getItemCount());
        assertEquals(1, rows.size());
    }

    @Test
    public void customVideoViewsTakeTheWholeSizeTheirParentOffers() throws Exception {
        for (VideoView view : new VideoView[]{new StretchVideoView(app), new videoviewMain(app)}) {
            // a 16:9 video, which a plain VideoView would fit inside the offered size
            Field width = VideoView.class.getDeclaredField("mVideoWidth"), height = VideoView.class.getDeclaredField("mVideoHeight");
            width.setAccessible(true);
            height.setAccessible(true);
            width.setInt(view, 1600);
            height.setInt(view, 900);
            // A plain VideoView would measure 1000x562 in both modes (1000 * 900 / 1600); these
            // views must report the full 1000x800.
            for (int mode : new int[]{View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST}) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1000, mode), View.MeasureSpec.makeMeasureSpec(800, mode));
                assertEquals(1000 + "x" + 800, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
            }
        }
    }
}
