package com.symerex.client.connect.core.filters;

/**
 * One value within a search filter category.
 */
public class FilterSubcategory {
    public String name;
    public String value;
}
