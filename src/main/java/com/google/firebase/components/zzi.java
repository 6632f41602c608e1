/*
 * Pairs one subscriber's handler-and-executor entry with an event so the delivery can run later as
 * a plain Runnable. run() uses only the handler and casts the event to Event<Object> to match its
 * type.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The delivery that {@link zzh#publish} hands to a subscriber's executor: it passes the event to
 * that subscriber's handler.
 */
final class zzi implements Runnable {
    private final Map.Entry<EventHandler<Object>, Executor> entry;
    private final Event<?> event;

    private zzi(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        this.entry = entry;
        this.event = event;
    }

    /**
     * The constructor is private, so instances are only made through this factory.
     */
    static Runnable zza(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        return new zzi(entry, event);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        entry.getKey().handle((Event<Object>) event);
    }
}
