/*
 * Tests MainActivity, the home screen, against the test backend. It covers what a Home reply fills
 * in, the notice and update alerts, the store version check, error and empty replies, channel and
 * category taps, D-pad focus, the promo code dialog, the drawer and the exit prompt. collect()
 * reads texts from the live view tree, promoCode() fetches a client's code straight from the
 * backend's Home reply, and drawerItem() clicks drawer rows. storeSays() reaches the inner
 * GetLatestVersion class by reflection to hand it a version with no network lookup. Most tests
 * register a fresh trial client first and open home with it.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.necessary.sqldb.PMSharedPrefUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomeTest extends AppTest {
    /**
     * The client id is appended to this path, as in promoCode().
     */
    private static final String HOME = "chbox_bangla_new/index.php/Home?service_id=3&client_id=";

    private String client() {
        // Each call adds a new client on the test device, so every test starts with its own trial.
        return server.addClient(DEVICE, "1711000000", false);
    }

    /** The texts with this id inside the view with the other id, as the screen shows them. */
    private List<String> texts(int parent, int id) {
        List<String> out = new ArrayList<>();
        collect(host.current().findViewById(parent), id, out);
        return out;
    }

    private void collect(View v, int id, List<String> out) {
        if (v.getId() == id) out.add(((TextView) v).getText().toString());
        // Walks the subtree depth first, so the texts come in layout order; a view with the id
        // that is not a TextView makes the cast throw.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The client's promo code, as the stand-in's Home reply gives it. */
    private String promoCode(String clientId) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + HOME + clientId).openStream())) {
            // Takes the promo_code field from the JSON reply, parsed with Gson.
            return JsonParser.parseReader(in).getAsJsonObject().get("promo_code").getAsString();
        }
    }

    private String dialogText(int id) {
        return ((TextView) host.dialog().findViewById(id)).getText().toString();
    }

    private void drawerItem(int position) {
        ListView drawer = host.current().findViewById(R.id.left_drawer);
        // With a null view, performItemClick still runs the drawer's item listener for that
        // position; settle() follows so what the click opens is in place before the test reads it.
        drawer.performItemClick(null, position, position);
        host.settle();
    }

    @Test
    public void homeLoadsSubscriptionChannelsAndCategories() {
        String id = client();
        home(id);
        // A new client is on a trial, so the notice starts with the days left.
        assertTrue(text(R.id.noticePeriod).startsWith("Trial: 7 day(s) left"));
        // Five channel names from the reply, in the order the row lays them out.
        assertEquals(Arrays.asList("Desh News", "Sokal Khobor", "Rongin TV", "Gaan Bangla", "Khela 24"),
                texts(R.id.category_top, R.id.categorytopgrid_name));
        assertEquals(Arrays.asList("Live TV", "Movies", "Premium", "Music"), texts(R.id.category_bottom, R.id.category_name));
        assertNull(host.dialog());
    }

    @Test
    public void noticeAndNewerVersionAreShownAndUpdateOpensStore() {
        server.setNotice("Server upgrade tonight.");
        server.setVersion(2);
        Activity home = home(client());
        List<String> shown = new ArrayList<>();
        // Collects the message of every AlertDialog shown, in order, so the last two can be
        // checked.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) shown.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        }
        // The notice comes first and the update alert second, so the update alert is the latest
        // one.
        assertEquals(Arrays.asList("Server upgrade tonight.", " A new version is available. Update now. "), shown.subList(shown.size() - 2, shown.size()));
        assertEquals(" A new version is available. Update now. ", alertText());
        host.click("OK");
        // OK opens the store page for the app's id and finishes home.
        assertEquals("market://details?id=com.torveren.chboxbangla", lastStarted(home).getDataString());
        assertTrue(home.isFinishing());
    }

    /** The store page's version reaches home, as the store lookup hands it on. */
    private void storeSays(Activity home, String version) throws Exception {
        // GetLatestVersion is an inner class, so its constructor takes the MainActivity as its
        // only argument.
        Class<?> lookup = Class.forName(MainActivity.class.getName() + "$GetLatestVersion");
        Constructor<?> make = lookup.getDeclaredConstructor(MainActivity.class);
        make.setAccessible(true);
        Method post = lookup.getDeclaredMethod("onPostExecute", String.class);
        post.setAccessible(true);
        // Calling onPostExecute directly hands over the version without running the background
        // lookup.
        post.invoke(make.newInstance(home), version);
        host.settle();
    }

    @Test
    public void storeVersionIsComparedByNameANewerOneAsksForTheUpdate() throws Exception {
        Activity home = home(client());
        // Only the name is changed here, so the outcome shows that names are compared: "2.0"
        // against "2.0" brings no update alert, while "2.0.1" does.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0"; // code 1
        // A new notice shows whether the equal version led home to load its reply again: its text
        // becomes the latest alert instead of the update prompt.
        server.setNotice("Loaded again.");
        storeSays(home, "2.0");
        assertEquals("Loaded again.", alertText());
        storeSays(home, "2.0.1");
        assertEquals(" A new version is available. Update now. ", alertText());
    }

    @Test
    public void otherStatusShowsItsMessageEmptyReplyClosesNoExtrasNoRequest() throws Exception {
        // The backend does not know this id, and its alert shows the status and the message joined
        // by " : ".
        home("99999");
        assertEquals("502 : Unknown client or service.", alertText());

        // A server that answers 200 with no body, to reach the empty-reply path.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the headers with no body at all.
        empty.createContext("/", e -> { e.sendResponseHeaders(200, -1); e.close(); });
        empty.start();
        try {
            PMSharedPrefUtil.setSetting(app, ".", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            Activity home = home(client());
            // An empty reply gives the Sorry alert, and its OK finishes home.
            assertEquals("Sorry ! Try Again Later..", alertText());
            host.click("OK");
            assertTrue(home.isFinishing());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            empty.stop(0);
        }
        String id = client();
        PMSharedPrefUtil.setSetting(app, ".", deadAddress()); // the request fails: the same message
        home(id);
        // The spinner is down before the Sorry alert appears.
        assertFalse(busyShown());
        assertEquals("Sorry ! Try Again Later..", alertText());

        // Clears earlier dialogs, so the null check below only sees this start.
        ShadowDialog.reset();
        // With no extras the username stays empty, no categories load and no dialog opens.
        start(MainActivity.class);
        assertEquals("", text(R.id.clientUsername));
        assertTrue(texts(R.id.category_bottom, R.id.category_name).isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void channelOpensPlayerWithItsTypeListLockedOneAsksForPurchase() {
        home(client());
        // Position 1 is locked: a toast shows and home stays on screen.
        host.item("category_top", 1);
        assertEquals("Make A Purchase To Enjoy Full Version.", host.latestToast());
        assertScreen(MainActivity.class);

        host.item("category_top", 0);
        assertScreen(LiveStream.class);
        Intent intent = host.current().getIntent();
        assertEquals("101", intent.getStringExtra("channelID"));
        // Both stream urls are the base URL plus live/, the stream name and .m3u8.
        assertEquals(server.baseUrl() + "live/desh_news.m3u8", intent.getStringExtra("url"));
        assertEquals(server.baseUrl() + "live/desh_news_hd.m3u8", intent.getStringExtra("high_url"));
        assertEquals("desh_news", intent.getStringExtra("stream_name_normal"));
        assertEquals("desh_news_hd", intent.getStringExtra("stream_name_high"));
        List<String> list = new ArrayList<>();
        for (HashMap<String, String> channel : (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("list")) {
            list.add(channel.get("channel_id"));
        }
        // The list extra carries two channel ids, not all five channels in the row.
        assertEquals(Arrays.asList("101", "102"), list);
    }

    @Test
    public void categoryOpensCategoryScreenLockedAndMaintenanceShowToasts() {
        String id = client();
        home(id);
        // Position 2 is locked and position 3 is under maintenance; each only shows a toast, so
        // home stays.
        host.item("category_bottom", 2);
        assertEquals("Make A Purchase To Enjoy Full Version.", host.latestToast());
        host.item("category_bottom", 3);
        assertEquals("VOD feature will come back soon. We are doing some maintanance.", host.latestToast());
        assertScreen(MainActivity.class);

        host.item("category_bottom", 1);
        assertScreen(SubcategoryActivity.class);
        Intent intent = host.current().getIntent();
        assertEquals("3", intent.getStringExtra("id"));
        // The api extra is the base URL plus the Subcategory path for category id 3.
        assertEquals(server.baseUrl() + "chbox_bangla_new/index.php/Subcategory/3?", intent.getStringExtra("api"));
        assertEquals(id, intent.getStringExtra("clientID"));
        assertEquals("3", intent.getStringExtra("serviceID"));
        // A client added with false is sent on as a trial user.
        assertEquals("trial", intent.getStringExtra("userType"));
    }

    @Test
    public void dpadMovesBetweenAndAlongTheRows() {
        Activity home = home(client());
        View top = home.findViewById(R.id.category_top);
        GridView bottom = home.findViewById(R.id.category_bottom);
        // Home starts with the bottom row focused.
        assertTrue(bottom.isFocused());
        host.key("DPAD_RIGHT");
        host.key("DPAD_RIGHT");
        assertEquals(2, bottom.getSelectedItemPosition());
        host.key("DPAD_LEFT");
        assertEquals(1, bottom.getSelectedItemPosition());
        host.key("DPAD_UP");
        assertTrue(top.isFocused());
        // Moving up clears the bottom row's selection, and DPAD_DOWN brings position 1 back on
        // return.
        assertEquals(GridView.INVALID_POSITION, bottom.getSelectedItemPosition());
        host.key("DPAD_DOWN");
        assertTrue(bottom.isFocused());
        assertEquals(1, bottom.getSelectedItemPosition());
    }

    @Test
    public void promoCodeRefusesEmptyAndOwnCodeAndSendsAnother() throws Exception {
        String own = client();
        String other = server.addClient("tvbox-other", "1711000001", false);
        Activity home = home(own);
        home.findViewById(R.id.promoCode).performClick();
        host.settle();
        Dialog promo = host.dialog();
        // The dialog opens with the share text before any code is typed.
        assertTrue(dialogText(R.id.promotText).startsWith("Share your promo code"));
        // Confirming an empty field is refused with a toast.
        host.click("promoconfirm_btn");
        assertEquals("Please Enter Promo Code", host.latestToast());
        // The client's own code in lower case is still refused, so case does not matter in that
        // check.
        host.type("promoID", promoCode(own).toLowerCase());
        host.click("promoconfirm_btn");
        assertEquals("Sorry, You Can Not Use Your Own Promo Code", host.latestToast());
        // After both refusals the promo dialog is still the latest dialog: no alert has replaced
        // it.
        assertEquals(promo, ShadowDialog.getLatestDialog());

        String code = promoCode(other);
        host.type("promoID", code);
        host.click("promoconfirm_btn");
        // A valid code closes the dialog and shows an alert that names the code.
        assertFalse(promo.isShowing());
        assertEquals("Promo code " + code + " accepted. Thank you!", alertText());

        host.click("OK");
        home.findViewById(R.id.promoCode).performClick();
        host.settle();
        promo = host.dialog();
        host.type("promoID", code);
        host.click("promoconfirm_btn");
        // A second use of the code gets status 309, and the promo dialog stays open for another
        // try.
        assertEquals("309 : You have already used the promo code " + code + ".", alertText());
        assertTrue(promo.isShowing());
    }

    @Test
    public void drawerSharesPromoCodeAndOpensInfo() throws Exception {
        String id = client();
        Activity home = home(id);
        // Row 1 opens the share dialog, and Skip only closes it.
        drawerItem(1);
        assertTrue(dialogText(R.id.promoShareText).startsWith("Share your promo code"));
        host.click("promoShareSkip_btn");
        assertNull(host.dialog());

        drawerItem(1);
        host.click("promoShareOk_btn");
        assertNull(host.dialog());
        // The share starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = lastStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text carries the client's promo code and the download page under the base URL.
        assertEquals("Please Download CHBOX Bangla app.\nUse this Promo Code :" + promoCode(id) + " \n" + server.baseUrl() + "pages/download",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Row 2 opens InfoActivity with the same client id.
        drawerItem(2);
        assertScreen(InfoActivity.class);
        assertEquals(id, host.current().getIntent().getStringExtra("clientID"));
    }

    @Test
    public void backAsksBeforeExit() {
        Activity home = home(client());
        // BACK does not leave at once; it asks first.
        host.key("BACK");
        assertEquals("Do You Want To Exit ChboxBangla ?", alertText());
        // Not Yet closes the prompt and keeps home running; Yes finishes it.
        host.click("Not Yet");
        assertNull(host.dialog());
        assertFalse(home.isFinishing());
        host.key("BACK");
        host.click("Yes");
        assertTrue(home.isFinishing());
    }
}
