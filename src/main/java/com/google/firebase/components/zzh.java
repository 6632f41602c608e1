package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Publishes events to and subscribes for events from instances of {@link Event}.
 */
class zzh implements Publisher, Subscriber {
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
            zza = new HashMap<>();

    @GuardedBy("this")
    private Queue<Event<?>> zzb = new ArrayDeque<>();

    private final Executor zzc;

    /**
     * Creates the event dispatcher.
     *
     * @param executor an executor used to submit {@link EventHandler#handle(Event)} calls
     *                 for the {@link #subscribe} method.
     */
    zzh(Executor executor) {
        this.zzc = executor;
    }

    /**
     * Matches the event's exact class only. Returns a live view of the concurrent map, so delivery
     * tolerates subscribe or unsubscribe running alongside it.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> zza(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = zza.get(event.getType());
        Set<Map.Entry<EventHandler<Object>, Executor>> eventEntries =
                handlers == null ? Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet() : handlers.entrySet();
        return eventEntries;
    }

    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // Until zza() runs, events are held rather than delivered.
            if (zzb != null) {
                zzb.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : zza(event)) {
            // Each handler runs on the executor given when it subscribed.
            entry.getValue().execute(zzi.zza(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, zzc, handler);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!zza.containsKey(type)) {
            zza.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        // Subscribing the same handler again replaces its executor instead of adding a second
        // delivery.
        zza.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        if (zza.containsKey(type)) {
            ConcurrentHashMap<EventHandler<Object>, Executor> handlers = zza.get(type);
            handlers.remove(handler);
            // Removing the empty map makes later lookups take the empty-set path.
            if (handlers.isEmpty()) {
                zza.remove(type);
            }
        }
    }

    /**
     * Replays buffered events once, oldest first, then switches publish to direct delivery; later
     * calls do nothing. zzb is nulled under the lock before the replay, so events published
     * meanwhile are delivered at once and may overtake queued ones.
     */
    final void zza() {
        Queue<Event<?>> toPublish = null;
        synchronized (this) {
            if (zzb != null) {
                toPublish = zzb;
                zzb = null;
            }
        }
        if (toPublish != null) {
            for (Event<?> event : toPublish) {
                publish(event);

            }
        }
    }

}
