/*
 * Runs RegistrationActivity, the launcher, against the fake server and follows where each device
 * status leads: the banner and then home, phone sign-in, the payment page, or an alert. The
 * MachineMacs shadow replaces MyApplication's MAC readers with static fields, which are reset to
 * empty before each test. A device is therefore known by its ANDROID_ID unless a test sets a MAC.
 * The phone-state permission is granted through host.grant, or through the shadow application
 * before start.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.webkit.WebView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.necessary.sqldb.PMSharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/** The launcher's device check and its routes, sign-in, the banner (StartTest has the new phone's path). */
@Config(shadows = RegistrationTest.MachineMacs.class)
public class RegistrationTest extends AppTest {
    /** The machine's network interfaces that MyApplication's MAC helpers read: none, unless a test gives one. */
    @Implements(MyApplication.class)
    public static class MachineMacs extends ShadowApplication {
        /**
         * Static, so the static wifi reader and the instance Ethernet reader share one pair of
         * values; because they are static they also persist from one test to the next, hence the
         * reset below.
         */
        static String wifi, eth;

        /**
         * Replaces the real method for every MyApplication in this class's tests and returns the
         * field as set.
         */
        @Implementation
        protected static String getwifiMacAddr() {
            return wifi;
        }

        @Implementation
        protected String getMacAddress() {
            return eth;
        }
    }

    @Before
    public void noMacs() {
        // Runs before every test so a MAC set by one test never leaks into another.
        MachineMacs.wifi = "";
        MachineMacs.eth = "";
    }

    private void assertHome(String clientId) {
        assertScreen(MainActivity.class);
        // In every route tested here, home receives service id "3" beside the client id.
        assertEquals(clientId, host.current().getIntent().getStringExtra("clientID"));
        assertEquals("3", host.current().getIntent().getStringExtra("serviceID"));
    }

    private void signIn(String number) {
        // The number is typed without the country code: code 880 with 1711000000 reaches the
        // server as 8801711000000.
        start(RegistrationActivity.class);
        host.grant();
        assertScreen(AccountKitActivity.class);
        host.type("Country code", "880");
        host.type("Phone number", number);
        host.click("OK");
    }

    private String loadedUrl() {
        // The last address given to loadUrl on the page's WebView.
        return shadowOf((WebView) host.current().findViewById(R.id.webUrl)).getLastLoadedUrl();
    }

    @Test
    public void paidDeviceWithPermissionHeldGoesStraightToBannerAndCloseOpensHome() {
        String id = server.addClient(DEVICE, "8801700000001", true);
        // With the permission already held, no host.grant is needed; the launcher goes on to the
        // device check at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(RegistrationActivity.class);
        assertScreen(BannerActivity.class);
        host.click("close_btn");
        assertHome(id);
    }

    @Test
    public void trialDeviceReachesBannerAndBackOpensHome() {
        String id = server.addClient(DEVICE, "8801700000002", false);
        start(RegistrationActivity.class);
        host.grant();
        assertScreen(BannerActivity.class);
        host.key("BACK");
        assertHome(id);
    }

    @Test
    public void typedPhoneThatHadATrialIsRefused() {
        // Another device already used this number for a trial; the typed number matches it once
        // the 880 code is added.
        server.addClient("another-box", "8801711000000", false);
        signIn("1711000000");
        assertScreen(RegistrationActivity.class);
        // The alert joins the server's status code and message with " : ".
        assertEquals("206 : This phone number has already had a trial.", alertText());
    }

    @Test
    public void backingOutOfSignInSendsNothingAndSaysSo() {
        start(RegistrationActivity.class);
        host.grant();
        assertScreen(AccountKitActivity.class);
        host.key("BACK");
        assertScreen(RegistrationActivity.class);
        assertEquals("Login Cancelled", alertText());
        host.click("OK");
        // After OK the launcher finishes, leaving no activity.
        assertNull(host.current());
        assertEquals("10001", server.addClient("x", "1", false)); // no trial client was made before
    }

    @Test
    public void failedDeviceCheckClosesTheSpinnerAndAsksToTryLater() throws Exception {
        // Points the setting stored under "." at an address that does not answer, so the device
        // check fails.
        PMSharedPrefUtil.setSetting(app, ".", deadAddress());
        start(RegistrationActivity.class);
        host.grant();
        // Failure must close the busy spinner as well as toast.
        assertFalse(busyShown());
        assertEquals("Sorry Please Try Again Later", host.latestToast());
    }

    @Test
    public void endedTrialOpensPaymentPage() {
        String id = server.addClient(DEVICE, "8801700000003", false);
        // With an expired trial the launcher opens the payment page, with the client id in the
        // query.
        server.expireTrial(id);
        start(RegistrationActivity.class);
        host.grant();
        assertScreen(WebViewActivity.class);
        assertEquals(server.baseUrl() + "pages/payment?client_id=" + id, loadedUrl());
    }

    @Test
    public void otherStatusShowsStatusAndMessage() {
        // a box with an Ethernet MAC but no device id: checked by MAC, its trial request lacks the id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // Only the Ethernet MAC is set; the wifi MAC stays empty from the reset.
        MachineMacs.eth = "02:fc:00:00:00:01";
        signIn("1711000000");
        assertEquals("207 : A phone number and a device id are needed.", alertText());
    }

    @Test
    public void noDeviceIdsOrOfflineShowsItsMessageAndCloses() {
        // With no ANDROID_ID and both MACs empty, the device has no id at all, and the launcher
        // says so before any network use.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        start(RegistrationActivity.class);
        assertEquals(app.getString(R.string.mac), alertText());
        host.click("OK");
        assertNull(host.current());

        // The id is restored so the second half fails only for the missing connection.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        host.online(false);
        start(RegistrationActivity.class);
        assertEquals(app.getString(R.string.internetConnectionError), alertText());
        host.click("OK");
        assertNull(host.current());
    }

    @Test
    public void bannerTapOpensOfferPageOrOfflineAlert() {
        // Started directly with the extras the launcher passes, so the banner can be tested alone.
        start(BannerActivity.class, "clientID", "10001", "serviceID", "3");
        host.click("banner_offer");
        assertScreen(WebViewActivity.class);
        assertEquals("https://www.streambox.example/", loadedUrl());

        // Offline, the same tap stays on the banner and shows the connection alert.
        host.online(false);
        start(BannerActivity.class, "clientID", "10001", "serviceID", "3");
        host.click("banner_offer");
        assertScreen(BannerActivity.class);
        assertEquals(app.getString(R.string.internetConnectionError), alertText());
    }
}
