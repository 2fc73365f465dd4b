/*
 * Keeps listener lists per channel name. Adding and removing lock the broker. publish copies the
 * list under the lock and calls listeners outside it, so a listener can register or unregister
 * during delivery; such a change applies from the next publish.
 */
package app.core.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the events published on a channel to the listeners registered on that channel.
 */
public class EventBroker {
    /**
     * Lists are created on first add and never removed, even when emptied. A listener added twice
     * is called twice.
     */
    public final Map<String, List<EventListener>> listeners = new HashMap<>();

    public synchronized void addListener(String channel, EventListener listener) {
        List<EventListener> list = listeners.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(channel, list);
        }
        list.add(listener);
    }

    public synchronized void removeListener(String channel, EventListener listener) {
        List<EventListener> list = listeners.get(channel);
        if (list != null) {
            // List.remove drops only one occurrence of the listener.
            list.remove(listener);
        }
    }

    public void publish(String channel, String eventName, String data) {
        List<EventListener> list;
        synchronized (this) {
            list = listeners.containsKey(channel) ? new ArrayList<>(listeners.get(channel)) : new ArrayList<>();
        }
        for (EventListener listener : list) {
            listener.onEvent(eventName, data);
        }
    }
}
