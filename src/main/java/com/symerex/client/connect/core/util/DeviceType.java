/*
 * Three device kinds as plain enum constants, with no data or behaviour.
 */
package com.symerex.client.connect.core.util;

public enum DeviceType {
    MOBILE,
    ANDROID_TV,
    FIRE_TV
}
