/*
 * Callback that EventBroker.publish calls with each event's name and data.
 */
package app.core.events;

public interface EventListener {
    void onEvent(String eventName, String data);
}
