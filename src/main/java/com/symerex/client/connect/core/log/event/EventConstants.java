/*
 * A non-instantiable constants holder whose LogLevel values carry a numeric priority, rising from
 * VERBOSE at 2 to ERROR at 6.
 */
package com.symerex.client.connect.core.log.event;

public final class EventConstants {

    public enum LogLevel {
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARN(5),
        ERROR(6);

        /** The android.util.Log priority of this level. */
        public final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    private EventConstants() {
    }
}
