package com.symerex.client.util;

/** The server's time: the device clock plus the known offset to the server. */
public final class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    public volatile long offsetMillis;

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
