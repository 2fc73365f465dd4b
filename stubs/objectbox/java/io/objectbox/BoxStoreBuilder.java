/*
 * Stand-in for ObjectBox's store builder (see BoxStore): the store it builds lives in memory.
 */
package io.objectbox;

public class BoxStoreBuilder {
    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore();
    }
}
