/*
 * Checks WebViewActivity's page loading. The PostingWebView shadow records the address and body
 * passed to postUrl instead of sending them, so a test can see a key and secret travel in a POST
 * body and not in a loaded address. Further tests cover the offline alert and the BACK dialog that
 * chooses between the previous page and leaving.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = WebViewTest.PostingWebView.class)
public class WebViewTest extends AppTest {
    /** Keeps what the page was posted, as the device's WebView would send it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Kept on each WebView's shadow; Shadow.extract returns the one for a given view.
         */
        String url, data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            // Decoded with the platform default charset, which is enough for the ASCII form body
            // checked here.
            this.data = new String(postData);
        }
    }

    private WebView web() {
        return host.current().findViewById(R.id.webUrl);
    }

    @Test
    public void loadsLinkAsGivenOrWithUserKeyAndSecretOfflineShowsAlert() {
        String page = server.baseUrl() + "pages/profile";
        // With getpost "other" the link is loaded as given.
        start(WebViewActivity.class, "webLink", page, "getpost", "other");
        assertEquals(page, shadowOf(web()).getLastLoadedUrl());

        // With a user key and secret and getpost "get", the page is posted with username and
        // password fields instead of loaded.
        start(WebViewActivity.class, "webLink", page, "user_key", "10001", "user_secret", "s3cret", "getpost", "get");
        assertNull(shadowOf(web()).getLastLoadedUrl()); // the key and secret are not in an address
        PostingWebView posted = Shadow.extract(web());
        assertEquals(page, posted.url);
        assertEquals("username=10001&password=s3cret", posted.data);

        host.online(false);
        start(WebViewActivity.class, "webLink", page, "getpost", "other");
        assertNull(shadowOf(web()).getLastLoadedUrl());
        assertEquals(app.getString(R.string.internetConnectionError), alertText());
        host.click("OK");
        assertScreen(WebViewActivity.class); // the one below
    }

    @Test
    public void backWithHistoryAsksExitOrPreviousPage() {
        String page = server.baseUrl() + "pages/more";
        start(WebViewActivity.class, "webLink", page, "getpost", "other");
        ShadowWebView shadow = shadowOf(web());
        // Reports a finished load to the activity's chrome client before BACK is pressed.
        shadow.getWebChromeClient().onProgressChanged(web(), 100); // the page has loaded
        // Two entries, so there is a previous page to go back to.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(page + "/next"); // a link followed on the page

        host.key("BACK");
        assertEquals("Are you want to exit ?", alertText());
        host.click("Previous Page");
        // Previous Page calls goBack exactly once and keeps the screen.
        assertEquals(1, shadow.getGoBackInvocations());
        assertScreen(WebViewActivity.class);

        // Another entry restores history to go back over, so BACK asks again; Exit then closes the
        // screen.
        shadow.pushEntryToHistory(page + "/next");
        host.key("BACK");
        host.click("Exit");
        assertNull(host.current());
    }
}
