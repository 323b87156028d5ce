/*
 * Process-wide event dispatcher. Listeners register per int id, and fireEvent calls them in
 * registration order on the caller's thread.
 */
package com.braletor.engine_common.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners per event id and calls each one with the id and the data of a fired event.
 */
public class EventBus {
    private static final EventBus sInstance = new EventBus();
    /**
     * Lists stay in the map after their last listener is removed.
     */
    private final Map<Integer, List<Listener>> mListeners = new HashMap<>();

    public interface Listener {
        void onEvent(int id, Object data);
    }

    public static EventBus getInstance() {
        return sInstance;
    }

    public void register(int id, Listener listener) {
        List<Listener> listeners = mListeners.get(id);
        if (listeners == null) {
            // Copy-on-write, so a listener may register or unregister during fireEvent; the
            // running loop keeps iterating the list as it was when the loop started.
            listeners = new CopyOnWriteArrayList<>();
            mListeners.put(id, listeners);
        }
        // Registering the same listener twice makes it run twice per event; unregister removes one
        // occurrence.
        listeners.add(listener);
    }

    public void unregister(int id, Listener listener) {
        List<Listener> listeners = mListeners.get(id);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void fireEvent(int id, Object data) {
        List<Listener> listeners = mListeners.get(id);
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onEvent(id, data);
            }
        }
    }
}
