/*
 * Stand-in for what ObjectBox's processor generates (see io.objectbox.BoxStore in stubs/objectbox/).
 */
package com.symerex.client;

import io.objectbox.BoxStoreBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        return new BoxStoreBuilder();
    }
}
