package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTest {
    private WebView web() {
        return host.current().findViewById(R.id.webUrl);
    }

    @Test
    public void loadsLinkAsGivenOrWithUserKeyAndSecretOfflineShowsAlert() {
        String page = server.baseUrl() + "pages/profile";
        start(WebViewActivity.class, "webLink", page, "getpost", "other");
        assertEquals(page, shadowOf(web()).getLastLoadedUrl());

        start(WebViewActivity.class, "webLink", page, "user_key", "10001", "user_secret", "s3cret", "getpost", "get");
        assertEquals(page + "?username=10001&password=s3cret", shadowOf(web()).getLastLoadedUrl());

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
        shadow.getWebChromeClient().onProgressChanged(web(), 100); // the page has loaded
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(page + "/next"); // a link followed on the page

        host.key("BACK");
        assertEquals("Are you want to exit ?", alertText());
        host.click("Previous Page");
        assertEquals(1, shadow.getGoBackInvocations());
        assertScreen(WebViewActivity.class);

        shadow.pushEntryToHistory(page + "/next");
        host.key("BACK");
        host.click("Exit");
        assertNull(host.current());
    }
}
