/*
 * Start host, written for this project: runs the app's screens under Robolectric, which stands
 * in for the Android device here. It starts the activities that the app asks for, hands back
 * activity results, and reads and works the screen (views, dialogs, toasts) as a user would.
 * Start.java drives it from the keyboard; the tests use it too.
 */
package com.torveren.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own back stack of activity controllers beside a list of request codes (-1 for an
 * activity begun by start()), so starts, finishes and results take effect only when settle() next
 * runs follow(), unlike a device, where the system handles them as soon as the app asks.
 */
public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private android.widget.Toast seenToast;

    public Host() {
        // An AsyncTask runs its request at once, so a step ends when its reply has been handled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The device's media player: a source plays when its address answers 200, as a stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
                field.setAccessible(true);
                HttpURLConnection connection = (HttpURLConnection) new URL((String) field.get(source)).openConnection();
                // The player's answer rests on a real HTTP request made here; any other status or
                // an exception gives null, and a 200 always gives a one-hour duration (3,600,000
                // ms) and a 500 ms preparation delay, whatever the stream really holds.
                return connection.getResponseCode() == 200 ? new ShadowMediaPlayer.MediaInfo(3_600_000, 500) : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    public Activity start(Class<? extends Activity> cls, Intent intent) {
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(-1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets a moment pass on the main thread, follows the activities started and finished. */
    public void settle() {
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (follow()) {
                quiet = 0;
                continue;
            }
            try {
                Thread.sleep(30); // replies of worker threads arrive as posts to the main thread
            } catch (InterruptedException e) {
                return;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private boolean follow() {
        for (int i = 0; i < stack.size(); i++) {
            ShadowActivity shadow = shadowOf(stack.get(i).get());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                launch(next.intent, next.requestCode);
                return true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                int code = requestCodes.remove(i);
                gone.pause().stop().destroy();
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    if (code >= 0) {
                        // A result goes back only when the finished activity was the top one and
                        // was started for a result; a finished activity lower down is destroyed
                        // without resuming anything or handing on its result.
                        shadowOf(below).receiveResult(activity.getIntent(),
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    stack.get(i - 1).restart().resume();
                }
                return true;
            }
        }
        return false;
    }

    private void launch(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent() == null ? ""
                    : intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            // When no class of this name is found, nothing starts and the request code is dropped,
            // so the asking activity never gets a result and no error reaches the app.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) System.out.println("(outside the app) " + intent);
        }
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The view with this id name, or the shown view with this text, on the dialog or the screen. */
    public View find(String name) {
        View v = find(root(), name);
        return v != null || dialog() == null ? v : find(current().getWindow().getDecorView(), name);
    }

    private View find(View v, String name) {
        if (!v.isShown()) return null;
        if (name.equals(idName(v)) || v instanceof TextView && (name.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                || name.equalsIgnoreCase(String.valueOf(((TextView) v).getHint())))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View need(String name) {
        View v = find(name);
        if (v == null) throw new IllegalArgumentException("nothing named " + name + " on the screen");
        return v;
    }

    public void click(String name) {
        need(name).performClick();
        settle();
    }

    /** Picks the item at a position of a list, grid or row. */
    public void item(String name, int pos) {
        View v = need(name);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View child = list.getChildAt(pos - list.getFirstVisiblePosition());
            list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
        } else if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView row = (android.support.v7.widget.RecyclerView) v;
            View child = row.findViewHolderForAdapterPosition(pos).itemView;
            float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else {
            List<View> cells = new ArrayList<>();
            clickable((ViewGroup) v, cells);
            cells.get(pos).performClick();
        }
        settle();
    }

    private static void clickable(ViewGroup group, List<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) out.add(child);
            else if (child instanceof ViewGroup) clickable((ViewGroup) child, out);
        }
    }

    public void type(String name, String text) {
        ((EditText) need(name)).setText(text);
        settle();
    }

    /** Presses a key (BACK, ENTER, DPAD_DOWN, ...) on the focused view of the dialog or the screen. */
    public void key(String keyName) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + keyName.toUpperCase());
        Dialog d = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            if (d != null) d.dispatchKeyEvent(event);
            else current().dispatchKeyEvent(event);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    /** Grants the permissions the screen asked for and tells it so. */
    public void grant() {
        // Unlike a device, no dialog is shown: every permission asked for is granted at once, and
        // onRequestPermissionsResult is called directly.
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        else shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The phone's call state: TelephonyManager.CALL_STATE_IDLE, _RINGING or _OFFHOOK. */
    public void call(int state) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state);
        settle();
    }

    public void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: the activity, its shown texts and controls, a dialog, new toasts. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        describe(current().getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null) {
            out.append("-- dialog\n");
            describe(d.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getLatestToast() != seenToast) out.append("-- toast: ").append(latestToast()).append('\n');
        seenToast = ShadowToast.getLatestToast();
        return out.toString();
    }

    private void describe(View v, StringBuilder out) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (!text.isEmpty() || v instanceof EditText || id != null && (v.hasOnClickListeners() || v instanceof AdapterView)) {
            out.append("  ").append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (v instanceof AdapterView) out.append(" (").append(((AdapterView<?>) v).getCount()).append(" items)");
            if (v instanceof EditText && ((EditText) v).getHint() != null) out.append(" [").append(((EditText) v).getHint()).append(']');
            if (!text.isEmpty()) out.append(": ").append(text.replace('\n', ' '));
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        if ((v.getId() >>> 24) != 0x7f && (v.getId() >>> 24) != 0x01) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
