/*
 * A non-instantiable holder whose MEDIA_TYPE lists live, recording and VOD media.
 */
package com.symerex.client.connect.core.media.constants;

public final class MediaConstants {
    public enum MEDIA_TYPE {
        LIVE,
        RECORDING,
        VOD
    }

    private MediaConstants() {
    }
}
