/*
 * Stand-in for ObjectBox on machines whose architecture Maven Central serves no ObjectBox native
 * library for (it has x86_64 Linux only); pom.xml's profile objectbox-stand-in puts stubs/objectbox/ in
 * the build there. It keeps each box's objects in memory, for as long as the store is open.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(this, entityClass);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Runs the work holding the store's lock, so no other transaction sees it half done. */
    public synchronized void runInTx(Runnable runnable) {
        runnable.run();
    }

    public synchronized void close() {
        boxes.clear();
    }
}
