/*
 * Pairs a filter category's name with its kind, genre or category.
 */
package com.symerex.client.connect.core.filters;

/**
 * A search filter category.
 */
public class FilterCategory {
    public Type type;
    public String name;

    public enum Type {
        GENRE,
        CATEGORY
    }
}
