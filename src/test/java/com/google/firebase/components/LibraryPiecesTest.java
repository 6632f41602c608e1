/*
 * Checks two library classes under Robolectric: an event bus and a Binder subclass. The bus is
 * built with a direct executor. It holds published events until zza() is called, replays them, and
 * afterwards delivers new events at once. Each handler records a delivery as its letter plus the
 * payload in the shared got list, so order and counts can be asserted. The Binder test builds
 * request parcels with call() and records which codes reach dispatchTransaction.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.base.zab;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * A delivery of event "1" to this handler is recorded as "a1".
     */
    private final EventHandler<String> a = e -> got.add("a" + e.getPayload());
    private final EventHandler<String> b = e -> got.add("b" + e.getPayload());

    @Test
    public void heldEventsAreReplayedOldestFirstThenDeliveredAtOnceOnTheHandlersExecutor() {
        // Runnable::run runs each default delivery on the publishing thread, so the assertions
        // need no waiting.
        zzh events = new zzh(Runnable::run);
        events.subscribe(String.class, a);
        // This executor writes a marker before running the delivery, which proves b's events go
        // through it and not through the default one.
        events.subscribe(String.class, r -> { got.add("own executor"); r.run(); }, b);
        // Only String events are published, so this Integer handler must never fire.
        events.subscribe(Integer.class, e -> got.add("int"));
        events.publish(new Event<>(String.class, "1"));
        events.publish(new Event<>(String.class, "2"));
        // Before zza() both events are held, not delivered.
        assertTrue(got.isEmpty());
        events.zza();
        assertTrue(got.indexOf("a1") < got.indexOf("a2") && got.indexOf("b1") < got.indexOf("b2"));
        // The six entries are a1, a2, b1 and b2, plus one marker for each of b's two deliveries;
        // the Integer handler adds none.
        assertEquals(6, got.size()); // a and b twice, b on its own executor
        events.publish(new Event<>(String.class, "3"));
        // After the replay a new event goes straight through: a3, b3 and one more marker make
        // nine.
        assertTrue(got.containsAll(List.of("a3", "b3")) && got.size() == 9);
    }

    @Test
    public void unsubscribedHandlerGetsNoneAndOneSubscribedTwiceGetsOne() {
        zzh events = new zzh(Runnable::run);
        // Calling zza() first means every publish in this test is delivered at once.
        events.zza();
        events.subscribe(String.class, a);
        // Subscribing the same handler a second time must not double its deliveries, as the single
        // "ax" shows.
        events.subscribe(String.class, a);
        events.subscribe(String.class, b);
        events.unsubscribe(String.class, b);
        events.publish(new Event<>(String.class, "x"));
        events.unsubscribe(String.class, a);
        events.publish(new Event<>(String.class, "y"));
        // b was unsubscribed before x and a before y, so only a's delivery of x remains.
        assertEquals(List.of("ax"), got);
    }

    /**
     * Writes the interface token only when one is given, then rewinds the parcel so onTransact
     * reads from the start.
     */
    private static Parcel call(String token) {
        Parcel data = Parcel.obtain();
        if (token != null) data.writeInterfaceToken(token);
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void binderChecksTheInterfaceTokenBeforeDispatching() throws Exception {
        List<Integer> dispatched = new ArrayList<>();
        // The descriptor given to the constructor is both the token onTransact checks and the name
        // it reports for INTERFACE_TRANSACTION.
        zab service = new zab("test.IService") {
            @Override
            public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                // add returns true, so onTransact returning true shows that the call was
                // dispatched.
                return dispatched.add(code);
            }
        };
        Parcel reply = Parcel.obtain();
        assertTrue(service.onTransact(1, call("test.IService"), reply, 0));
        try {
            // A different token must throw SecurityException before dispatch, so code 2 never
            // reaches the list.
            service.onTransact(2, call("other.IService"), reply, 0);
            fail("another token is refused");
        } catch (SecurityException expected) {
        }
        // codes above 0xffffff: Binder's own first, the rest (no token needed) to dispatchTransaction
        assertTrue(service.onTransact(IBinder.INTERFACE_TRANSACTION, call(null), reply, 0));
        reply.setDataPosition(0);
        // Binder answers INTERFACE_TRANSACTION itself by writing the descriptor into reply.
        assertEquals("test.IService", reply.readString());
        assertTrue(service.onTransact(0x1000000, call(null), reply, 0));
        // Code 2 was refused and INTERFACE_TRANSACTION was answered by Binder, which leaves 1 and
        // 0x1000000.
        assertEquals(List.of(1, 0x1000000), dispatched);
    }
}
