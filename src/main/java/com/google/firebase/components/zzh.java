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
            handlerMap = new HashMap<>();

    @GuardedBy("this")
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    private final Executor defaultExecutor;

    /**
     * Creates the event dispatcher.
     *
     * @param executor an executor used to submit {@link EventHandler#handle(Event)} calls
     *                 for the {@link #subscribe} method.
     */
    zzh(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * Matches the event's exact class only. Returns a live view of the concurrent map, so delivery
     * tolerates subscribe or unsubscribe running alongside it.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
        return handlers == null ? Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet() : handlers.entrySet();
    }

    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // Until zza() runs, events are held rather than delivered.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Each handler runs on the executor given when it subscribed.
            entry.getValue().execute(zzi.zza(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, defaultExecutor, handler);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        // Subscribing the same handler again replaces its executor instead of adding a second
        // delivery.
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        if (handlerMap.containsKey(type)) {
            ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlerMap.get(type);
            handlers.remove(handler);
            // Removing the empty map makes later lookups take the empty-set path.
            if (handlers.isEmpty()) {
                handlerMap.remove(type);
            }
        }
    }

    /**
     * Replays buffered events once, oldest first, then switches publish to direct delivery; later
     * calls do nothing. pendingEvents is nulled under the lock before the replay, so events
     * published meanwhile are delivered at once and may overtake queued ones.
     */
    final void zza() {
        Queue<Event<?>> toPublish = null;
        synchronized (this) {
            if (pendingEvents != null) {
                toPublish = pendingEvents;
                pendingEvents = null;
            }
        }
        if (toPublish != null) {
            for (Event<?> event : toPublish) {
                publish(event);

            }
        }
    }

}
