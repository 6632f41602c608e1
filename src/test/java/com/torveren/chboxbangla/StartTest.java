/*
 * Follows a device the fake server does not know, from the launcher's phone-state request to phone
 * sign-in, and then a new number through trial creation and the banner to home.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherAsksForPhoneStateThenChecksTheDevice() {
        start(RegistrationActivity.class);
        assertScreen(RegistrationActivity.class);
        host.grant();
        // an unknown device is sent to phone sign-in
        assertScreen(AccountKitActivity.class);
    }

    @Test
    public void newPhoneGetsTrialAndBannerThenHome() {
        start(RegistrationActivity.class);
        host.grant();
        host.type("Country code", "880");
        host.type("Phone number", "1711000000");
        host.click("OK");
        assertScreen(BannerActivity.class);
        host.click("close_btn");
        assertScreen(MainActivity.class);
        // The first client the server makes gets id 10001, which home shows as the username, on a
        // trial period.
        assertTrue(text(R.id.noticePeriod).startsWith("Trial"));
        assertEquals("10001", text(R.id.clientUsername));
    }
}
