/*
 * Part of the start (see Start.java): the launcher activity under Robolectric, worked from
 * standard input, one step a line.
 */
package com.torveren.start;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.necessary.sqldb.PMSharedPrefUtil;
import com.torveren.chboxbangla.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class StartRun {
    private static final String HELP = "steps: click NAME | item NAME POS | type NAME WORD | key KEY (BACK, ENTER, DPAD_DOWN..)"
            + " | grant | wait SECONDS | call idle|ringing|offhook | offline | online | screen | quit"
            + "  (NAME: a view's id name or its text)";

    @Test
    public void run() throws Exception {
        // The device id comes from the device.id property, or tvbox-0001 when it is unset, in
        // place of the id a device would hold.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("device.id", "tvbox-0001"));
        PMSharedPrefUtil.setSetting(RuntimeEnvironment.getApplication(), ".", System.getProperty("backend.url"));
        Host host = new Host();
        host.start(RegistrationActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            if (host.current() == null) {
                System.out.println("== the app has closed");
                return;
            }
            if (host.current() instanceof RegistrationActivity
                    && !RegistrationActivity.hasPermissions(host.current(), Manifest.permission.READ_PHONE_STATE)) {
                System.out.println("(the screen asks for the phone-state permission: type grant)");
            }
            System.out.print(host.screen());
            System.out.print("> ");
            System.out.flush();
            line = in.readLine();
            if (line == null || line.trim().equals("quit")) return;
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "click": host.click(line.trim().substring(6)); break;
                    case "item": host.item(w[1], Integer.parseInt(w[2])); break;
                    // The last space-separated word becomes the text and everything between it and
                    // the step becomes the name, so the text cannot hold spaces.
                    case "type": host.type(line.trim().substring(5, line.trim().lastIndexOf(' ')).trim(), line.trim().substring(line.trim().lastIndexOf(' ') + 1)); break;
                    case "key": host.key(w[1]); break;
                    case "grant": host.grant(); break;
                    case "wait": host.waitSeconds(Long.parseLong(w[1])); break;
                    case "call": host.call(w[1].equals("idle") ? TelephonyManager.CALL_STATE_IDLE
                            : w[1].equals("ringing") ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_OFFHOOK); break;
                    case "offline": host.online(false); break;
                    case "online": host.online(true); break;
                    case "screen": host.settle(); break;
                    default: System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
            }
        } while (true);
    }
}
