/*
 * Checks SeriesActivity's detail screen and its ways to start playback against the fake server's
 * catalogue. The screen is reached from home through a category, a sub-category and a grid, or
 * started directly with an id. assertPlays checks videoplayActivity's intent extras, the
 * VideoView's address and that it plays, then presses BACK so each next step starts from
 * SeriesActivity again.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.VideoView;

import com.necessary.sqldb.PMSharedPrefUtil;

import org.junit.Test;

public class SeriesTest extends AppTest {
    private int visibility(int id) {
        return host.current().findViewById(id).getVisibility();
    }

    /**
     * Must be called while the video screen is on top, and it always leaves SeriesActivity on top.
     */
    private void assertPlays(String id, String link, String title) {
        assertScreen(videoplayActivity.class);
        Intent intent = host.current().getIntent();
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(title, intent.getStringExtra("title"));
        VideoView video = host.current().findViewById(R.id.video_view);
        // The link is relative; the test prefixes the fake server's base address.
        assertEquals(server.baseUrl() + link, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        host.key("BACK");
        assertScreen(SeriesActivity.class);
    }

    @Test
    public void seriesFromCategoryShowsEpisodesPicksOneAndPlays() {
        home(server.addClient(DEVICE, "1711000000", false));
        host.item("category_bottom", 1); // Movies
        host.item("subCategory_listview", 1); // Drama Series
        host.item("subcategory_grid", 0);
        assertScreen(SeriesActivity.class);
        assertEquals("601", host.current().getIntent().getStringExtra("id"));
        assertEquals("Ghorer Golpo - Episode 1", text(R.id.title_series));
        assertEquals("Nasrin Sultana, Arif Rahman", text(R.id.main_actor_series));
        assertEquals("2018-01-05", text(R.id.made_year_series));
        assertEquals("A family in old Dhaka.", text(R.id.content_series));
        assertEquals(3, ((AdapterView<?>) host.find("series_grid")).getCount()); // all_eps without -1

        // The first pick of an episode only selects it and shows its details.
        host.item("series_grid", 1);
        assertEquals("Ghorer Golpo - Episode 2", text(R.id.title_series));
        host.item("series_grid", 1); // the selected episode plays
        assertPlays("602", "media/ghorer_golpo_2.mp4", "Ghorer Golpo - Episode 2");
        host.click("series_image_layout"); // the poster plays too
        assertPlays("602", "media/ghorer_golpo_2.mp4", "Ghorer Golpo - Episode 2");

        // Closing returns to the sub-category screen it was opened from.
        host.click("closeSeries");
        assertScreen(SubcategoryActivity.class);
    }

    @Test
    public void singleVideoHidesEmptyDetails() {
        // Id 502 is a single video: empty date and description hide their rows, and the episode
        // grid is hidden too.
        start(SeriesActivity.class, "id", "502");
        assertEquals("Megher Chhaya", text(R.id.title_series));
        assertEquals("Sumi Das", text(R.id.main_actor_series));
        assertEquals(View.GONE, visibility(R.id.datelayout));
        assertEquals(View.GONE, visibility(R.id.desclayout));
        assertEquals(View.GONE, visibility(R.id.series_grid_lauout));
        host.click("series_image_layout");
        assertPlays("502", "media/megher_chhaya.mp4", "Megher Chhaya");
    }

    @Test
    public void unknownIdAndNoExtrasCloseWithAMessageFailedRequestSaysSorry() throws Exception {
        // An id the server does not know gives the Sorry alert, and OK destroys the screen.
        Activity unknown = start(SeriesActivity.class, "id", "999");
        assertEquals(app.getString(R.string.Sorry), alertText());
        host.click("OK");
        assertTrue(unknown.isDestroyed());

        // A failed request closes the spinner and shows the same Sorry alert.
        PMSharedPrefUtil.setSetting(app, ".", deadAddress());
        start(SeriesActivity.class, "id", "501");
        assertFalse(busyShown());
        assertEquals(app.getString(R.string.Sorry), alertText());
        host.click("OK");

        // With no id extra at all, the novideo alert shows and OK closes the screen.
        Activity none = start(SeriesActivity.class);
        assertEquals(app.getString(R.string.novideo), alertText());
        host.click("OK");
        assertTrue(none.isDestroyed());
    }
}
