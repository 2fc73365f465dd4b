/*
 * Stand-in for ObjectBox's property meta data (see BoxStore): names an entity field, read by reflection.
 */
package io.objectbox;

import java.lang.reflect.Field;

public class Property<ENTITY> {
    public final Field field;

    public Property(Class<ENTITY> entityClass, String name) {
        try {
            field = entityClass.getField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object get(ENTITY entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
