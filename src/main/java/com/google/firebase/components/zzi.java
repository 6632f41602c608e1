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
    private final Map.Entry<EventHandler<Object>, Executor> zza;
    private final Event<?> zzb;

    private zzi(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        this.zza = entry;
        this.zzb = event;
    }

    static Runnable zza(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
        return new zzi(entry, event);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        zza.getKey().handle((Event<Object>) zzb);
    }
}
