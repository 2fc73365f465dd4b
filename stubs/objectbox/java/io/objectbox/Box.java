/*
 * Stand-in for ObjectBox's Box (see BoxStore): one entity's objects in memory by their id property; put
 * gives an object whose id is 0 the next free id. Like a database, it stores and hands out copies.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final Field idField;
    private final TreeMap<Long, T> objects = new TreeMap<>();

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        try {
            // The entity's meta data class (Recording_ for Recording) names its id property.
            idField = ((Property<?>) Class.forName(entityClass.getName() + "_").getField("__ID_PROPERTY").get(null)).field;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(entityClass + " is no entity", e);
        }
    }

    public BoxStore getStore() {
        return store;
    }

    public long put(T entity) {
        synchronized (store) {
            try {
                long id = idField.getLong(entity);
                if (id == 0) {
                    id = objects.isEmpty() ? 1 : objects.lastKey() + 1;
                    idField.setLong(entity, id);
                }
                objects.put(id, copy(entity));
                return id;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            List<T> all = new ArrayList<>();
            for (T entity : objects.values()) {
                all.add(copy(entity));
            }
            return all;
        }
    }

    /** A copy of each field's value; lists are copied too. */
    private T copy(T entity) {
        try {
            T copy = entityClass.getDeclaredConstructor().newInstance();
            for (Class<?> type = entityClass; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        Object value = field.get(entity);
                        // Only lists get new containers here, so an array or any other object
                        // field stays shared between the stored object and every copy handed out,
                        // whereas ObjectBox builds each object it reads anew from its stored data.
                        field.set(copy, value instanceof List ? new ArrayList<>((List<?>) value) : value);
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void remove(long id) {
        synchronized (store) {
            objects.remove(id);
        }
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                try {
                    objects.remove(idField.getLong(entity));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void removeAll() {
        synchronized (store) {
            objects.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
