/*
 * Stand-in for ObjectBox's query filter (see io.objectbox.BoxStore).
 */
package io.objectbox.query;

public interface QueryFilter<T> {
    boolean keep(T entity);
}
