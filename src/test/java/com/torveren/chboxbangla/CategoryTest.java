/*
 * Tests SubcategoryActivity as it is opened from a new client's home against the test backend. It
 * covers the subcategory list, the item grid and its filter header, and picks made by tap and by
 * D-pad. It also covers locked items, the opening of the player, error replies and missing extras.
 * Most tests begin with category(), which registers a client and taps a category on home. Results
 * are read from adapter counts and from grid item names in host.screen().
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryTest extends AppTest {
    /** Home of a new client, then a tap on its category at pos. */
    private void category(int pos) {
        // A client added with false, which home treats as a trial; the returned id is the clientID
        // home opens with.
        home(server.addClient(DEVICE, "1711000000", false));
        host.item("category_bottom", pos);
    }

    private int count(String name) {
        return ((AdapterView<?>) host.find(name)).getCount();
    }

    private boolean shows(String item) {
        // The trailing newline makes this a whole-line match, so a longer name that begins with
        // the same words does not count.
        return host.screen().contains("subcategorygrid_name: " + item + "\n");
    }

    @Test
    public void firstLoadThenSubCategoryAndFilterPicks() {
        category(1); // Movies
        assertScreen(SubcategoryActivity.class);
        // every request carries a salt and its token; the stand-in refuses a wrong token with an alert
        assertNull(host.dialog());
        // On first load Movies has two subcategories, and its grid holds two items.
        assertEquals(2, count("subCategory_listview"));
        assertEquals(2, count("subcategory_grid"));
        assertEquals("1 Page", text(R.id.currentNumber));
        // Movies has a filter header with three entries; Live TV in the next test has none, so the
        // row depends on the category.
        assertEquals(3, ((RecyclerView) host.find("subCategoryHeader")).getAdapter().getItemCount());

        host.item("subCategory_listview", 1); // Drama Series, by a click
        assertEquals(1, count("subcategory_grid"));
        assertTrue(shows("Ghorer Golpo - Episode 1"));
        // The list needs focus before the D-pad keys act on it; from Drama Series, DPAD_UP moves
        // to the item above and ENTER loads it.
        host.find("subCategory_listview").requestFocus();
        host.key("DPAD_UP");
        host.key("ENTER"); // Bangla Movies, the D-pad's item
        assertTrue(shows("Nodir Pare") && shows("Megher Chhaya"));

        // The filter applies to the grid loaded for Bangla Movies: Action keeps one of its two
        // items.
        host.item("subCategoryHeader", 1); // Action, by a tap
        assertEquals(1, count("subcategory_grid"));
        assertTrue(shows("Nodir Pare"));
        host.find("subCategoryHeader").requestFocus();
        host.key("DPAD_RIGHT");
        host.key("DPAD_RIGHT");
        // Two steps right from the header's current selection, and ENTER picks it.
        host.key("ENTER"); // Family
        assertEquals(1, count("subcategory_grid"));
        assertTrue(shows("Megher Chhaya"));
        // No alert appeared after all of these requests, so the backend accepted the token on each
        // one.
        assertNull(host.dialog());

        host.click("Home");
        assertScreen(MainActivity.class);
    }

    @Test
    public void lockedItemToastBackThenTypedItemOpensThePlayerWithItsType() {
        category(0); // Live TV: no filter row
        assertNull(host.find("subCategoryHeader"));
        host.item("subCategory_listview", 1); // Entertainment
        assertNull(host.find("subCategoryHeader"));
        assertEquals(3, count("subcategory_grid"));

        // Position 2 is locked, so the tap only shows a toast and the screen stays.
        host.item("subcategory_grid", 2); // Khela 24, paid
        assertScreen(SubcategoryActivity.class);
        assertEquals("Make A Purchase To Enjoy Full Version.", host.latestToast());
        host.key("BACK"); // focus from the grid to the list
        assertScreen(SubcategoryActivity.class);
        // With focus now on the list, a second BACK leaves for home.
        host.key("BACK");
        assertScreen(MainActivity.class);

        host.item("category_bottom", 0);
        host.item("subCategory_listview", 1);
        // Position 0 is free, so the tap opens LiveStream with its channel id.
        host.item("subcategory_grid", 0);
        assertScreen(LiveStream.class);
        Intent intent = host.current().getIntent();
        assertEquals("103", intent.getStringExtra("channelID"));
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> item : (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("list")) {
            names.add(item.get("name"));
        }
        assertEquals(List.of("Rongin TV", "Gaan Bangla"), names); // not Khela 24, a sports channel
    }

    @Test
    public void errorRepliesFailedRequestAndNoExtras() throws Exception {
        String client = server.addClient(DEVICE, "1711000000", false);
        home(client);
        // The trial expires after home has loaded, so the category request that follows is the one
        // that gets the error reply.
        server.expireTrial(client);
        host.item("category_bottom", 1);
        assertEquals("Your trial or subscription has ended. Please pay to continue.", alertText());
        host.click("OK");
        // This alert's OK leaves the screen open, unlike the Sorry alerts below.
        assertScreen(SubcategoryActivity.class);

        // msg OK with a status other than 1: the stand-in's Video answer when no video is found
        Activity sorry = start(SubcategoryActivity.class, "id", "3", "api", server.baseUrl() + "chbox_bangla_new/index.php/Video?",
                "clientID", client, "serviceID", "3", "userType", "trial");
        assertEquals(app.getString(R.string.Sorry), alertText());
        host.click("OK");
        // The Sorry alert's OK closes the screen.
        assertTrue(sorry.isDestroyed());

        // The same screen with an api on a port that has no listener, so the request fails.
        start(SubcategoryActivity.class, "id", "2", "api", deadAddress() + "chbox_bangla_new/index.php/Subcategory/2?",
                "clientID", client, "serviceID", "3", "userType", "trial");
        // The busy spinner is taken down when the request fails, before the Sorry alert shows.
        assertFalse(busyShown());
        assertEquals(app.getString(R.string.Sorry), alertText());
        host.click("OK");

        // With no extras at all the screen shows the novideo alert, and its OK closes the screen.
        Activity none = start(SubcategoryActivity.class);
        assertEquals(app.getString(R.string.novideo), alertText());
        host.click("OK");
        assertTrue(none.isDestroyed());
    }
}
