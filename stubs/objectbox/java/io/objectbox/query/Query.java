/*
 * Stand-in for ObjectBox's Query (see io.objectbox.BoxStore): runs its conditions over the box's
 * objects each time it is asked.
 */
package io.objectbox.query;

import io.objectbox.Box;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final List<Predicate<T>> conditions;
    private final Comparator<T> order;
    private final QueryFilter<T> filter;

    Query(Box<T> box, List<Predicate<T>> conditions, Comparator<T> order, QueryFilter<T> filter) {
        this.box = box;
        this.conditions = new ArrayList<>(conditions);
        this.order = order;
        this.filter = filter;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (conditions.stream().allMatch(condition -> condition.test(entity))
                    && (filter == null || filter.keep(entity))) {
                found.add(entity);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    public List<T> find(long offset, long limit) {
        // This stub pages the filtered and sorted list even when a filter or order is set, whereas
        // ObjectBox's Query refuses offset and limit in that case with an exception.
        List<T> found = find();
        int from = (int) Math.min(offset, found.size());
        int to = limit == 0 ? found.size() : (int) Math.min(offset + limit, found.size());
        return new ArrayList<>(found.subList(from, to));
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return find().size();
    }

    @Override
    public void close() {
    }
}
