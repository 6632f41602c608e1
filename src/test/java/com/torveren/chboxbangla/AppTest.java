/*
 * Base class for the app's Robolectric tests. Before each test it fixes the device's ANDROID_ID
 * and creates a fresh Host. Subclasses open screens through start() or home() and drive them with
 * host. They read results with the helpers for alerts, spinners, view texts, started intents and
 * the current screen's class.
 */
package com.torveren.chboxbangla;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.necessary.sqldb.PMSharedPrefUtil;
import com.torveren.backend.BackendServer;
import com.torveren.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each test: the backend stand-in on a free port, the app's "." setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Tests register clients for this id with server.addClient, so they belong to the device the
     * app runs on.
     */
    protected static final String DEVICE = "tvbox-test";
    protected Application app;
    protected BackendServer server;
    protected Host host;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        // Written before any screen opens, so every read of ANDROID_ID during the test gets
        // DEVICE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        PMSharedPrefUtil.setSetting(app, ".", server.baseUrl());
        // Created after the settings are written, so the screens it starts see them.
        host = new Host();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected Activity start(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(app, cls);
        // Extras come in name, value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return host.start(cls, intent);
    }

    /** Home of a client, as the banner opens it. */
    protected Activity home(String clientId) {
        return start(MainActivity.class, "clientID", clientId, "serviceID", "3");
    }

    /** An address where nothing answers: a request to it fails. */
    protected String deadAddress() throws java.io.IOException {
        // Binds a free port and closes it again at once, so the address names a port with no
        // listener.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Whether a busy spinner is still up. */
    protected boolean busyShown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a ProgressDialog that is still showing counts; a dismissed one does not.
            if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    protected String alertText() {
        // A latest dialog of another type makes the cast throw ClassCastException.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    protected String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    protected Intent lastStarted(Activity activity) {
        // Peeking does not consume the intent, so a later call still returns it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    protected void assertScreen(Class<? extends Activity> expected) {
        assertEquals(expected, host.current().getClass());
    }
}
