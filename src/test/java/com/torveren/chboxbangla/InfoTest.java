/*
 * Tests InfoActivity, the client's account page, against the test backend. It covers the fields
 * its reply fills in, Refresh, buttons that open the app's pages in WebViewActivity or outside
 * pages, the QR code dialog, payment history and error replies. opened() clicks a button, drains
 * every activity the click started and keeps the last. It also finishes a WebViewActivity it lands
 * on, so the next click happens on the info page again.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.necessary.sqldb.PMSharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoTest extends AppTest {
    private String info() {
        // The number given here comes back as the user_key extra of the page buttons.
        String id = server.addClient(DEVICE, "1711000001", false);
        start(InfoActivity.class, "clientID", id);
        return id;
    }

    /** Clicks a button; the last activity it started (a page of the app is closed again). */
    private Intent opened(String button) {
        host.click(button);
        Intent intent, last = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) last = intent;
        // Finishing the web page returns to the info page before the next button.
        if (host.current() instanceof WebViewActivity) host.current().finish();
        host.settle();
        return last;
    }

    @Test
    public void drawerOpensInfoFilledFromItsReplyAndRefreshLoadsAgain() throws Exception {
        String id = server.addClient(DEVICE, "1711000001", false);
        String friend = server.addClient("other-box", "1711000002", false);
        // Another client uses this client's promo code, "CB" plus its id, before home opens, so
        // the page below shows one referral.
        new URL(server.baseUrl() + "chbox_bangla_new/index.php/Promo/intakePromo?client_id=" + friend + "&promo=CB" + id).openStream().close();
        Activity home = home(id);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        host.settle();
        // Row 2 of the drawer opens the info page from home.
        host.item("left_drawer", 2);
        assertEquals("CLIENT ID : " + id, text(R.id.clientID));
        assertTrue(text(R.id.subscriptionPac).startsWith("SUBSCRIPTION : Trial, until "));
        assertEquals("BALANCE POINT : 50", text(R.id.price));
        assertEquals("MY REFERRAL : 1", text(R.id.exceptedReferrals));
        assertTrue(text(R.id.exceptedReferralsText).startsWith("Share your promo code"));
        // The client becomes paid on the backend, and Refresh shows that the page loads its reply
        // again.
        server.setPaid(id, true);
        host.click("Refresh");
        assertTrue(text(R.id.subscriptionPac).startsWith("SUBSCRIPTION : Paid, until "));
    }

    @Test
    public void pageButtonsOpenWebPagesWithTheUsersKey() {
        info();
        // Each row gives a button label, the page path under pages/ and the expected getpost
        // extra.
        for (String[] page : new String[][]{{"Change", "subscription", "get"}, {"My profile", "profile", "get"},
                {"Pay", "payment", "other"}, {"More", "more", "other"}}) {
            Intent intent = opened(page[0]);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("webLink").startsWith(server.baseUrl() + "pages/" + page[1]));
            assertEquals(page[2], intent.getStringExtra("getpost"));
            // user_key is the number the client was added with; only the length of user_secret,
            // 16, is checked.
            assertEquals("1711000001", intent.getStringExtra("user_key"));
            assertEquals(16, intent.getStringExtra("user_secret").length());
        }
    }

    @Test
    public void outsidePagesQrCodeAndShare() throws Exception {
        info();
        // Without the app's package installed, the button opens the web page.
        assertEquals(server.baseUrl() + "pages/facebook", opened("Facebook page").getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        // With the package installed, the button opens the app's own link instead.
        assertEquals("fb://page/000000000000000", opened("Facebook page").getDataString());

        assertEquals("market://details?id=" + app.getPackageName(), opened("Rate us").getDataString());
        shadowOf(app).checkActivities(true); // no store app: the web store page
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Makes the web store address resolvable, so the fallback start passes the activity check.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        assertEquals(web, opened("Rate us").getDataString());
        // Turns checking off again, so later starts need no resolvers.
        shadowOf(app).checkActivities(false);

        // Share starts a chooser whose EXTRA_INTENT holds the text.
        Intent share = opened("Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Please Download CHBOX Bangla app \n" + server.baseUrl() + "pages/download", share.getStringExtra(Intent.EXTRA_TEXT));

        host.click("QR code");
        ImageView qr = (ImageView) host.dialog().findViewById(R.id.qrCode);
        // The image arrives later, so the loop polls up to 50 times, 100 ms apart (about five
        // seconds), until the drawable is 32 wide.
        for (int i = 0; i < 50 && qr.getDrawable().getIntrinsicWidth() != 32; i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertEquals(32, qr.getDrawable().getIntrinsicWidth()); // the stand-in's 32x18 image, not the 96x96 placeholder
    }

    @Test
    public void paymentHistoryListsPaymentsOrSaysThereAreNone() {
        String id = info();
        host.click("Payment history");
        // A client with no payments gets the no-data alert.
        assertEquals("No data available.", alertText());
        host.click("OK");
        server.setPaid(id, true);
        host.click("Payment history");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int[] columns = {R.id.paydate, R.id.payDuration, R.id.payAmount, R.id.payMethod};
        // One pattern per column: today's date, a range that starts today, the amount and the
        // method.
        String[] shown = {today, today + " - \\d{4}-\\d\\d-\\d\\d", "300", "bKash"};
        for (int i = 0; i < columns.length; i++) {
            assertTrue(((TextView) host.dialog().findViewById(columns[i])).getText().toString().matches(shown[i]));
        }
    }

    @Test
    public void errorRepliesShowStatusAndMessageFailedRequestSaysSorryAndNoExtrasRequestNothing() throws Exception {
        // With no clientID extra the id field stays empty and no dialog is shown.
        Activity page = start(InfoActivity.class);
        assertEquals("", text(R.id.clientID));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        start(InfoActivity.class, "clientID", "99999");
        // An unknown client gets the backend's status and message, joined by " : ".
        assertEquals("602 : Unknown client.", alertText());
        ((InfoActivity) page).pullData(new modelDataReturn("{\"status\":\"700\",\"msg\":\"Try later\"}", 1).getreturnData(), 1);
        assertEquals("700 : Try later", alertText());

        // Requests now go to an address with no listener; the spinner is down by the time the
        // Sorry alert appears.
        PMSharedPrefUtil.setSetting(app, ".", deadAddress());
        start(InfoActivity.class, "clientID", "10001");
        assertFalse(busyShown());
        assertEquals(app.getString(R.string.Sorry), alertText());
    }
}
