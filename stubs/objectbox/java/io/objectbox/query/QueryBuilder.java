/*
 * Stand-in for ObjectBox's QueryBuilder (see io.objectbox.BoxStore): conditions are joined with AND,
 * the filter is applied after them, and orders apply in the order they were given.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    public enum StringOrder { CASE_SENSITIVE }

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;
    private QueryFilter<T> filter;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder stringOrder) {
        conditions.add(entity -> property.get(entity) != null && property.get(entity).equals(value));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.add(entity -> property.get(entity) != null && property.get(entity).equals(value));
        return this;
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        conditions.add(entity -> property.get(entity) != null && ((Number) property.get(entity)).longValue() > value);
        return this;
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        conditions.add(entity -> property.get(entity) != null && ((Number) property.get(entity)).longValue() < value);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<T> next = Comparator.comparing(entity -> (Comparable) property.get(entity),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if ((flags & DESCENDING) != 0) {
            next = next.reversed();
        }
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        // A second call here silently replaces the earlier filter, unlike ObjectBox, whose
        // QueryBuilder throws an IllegalStateException when a filter was already set.
        this.filter = filter;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, conditions, order, filter);
    }
}
