package com.symerex.client.rest.data;

/**
 * One value of a search facet with its hit count.
 */
public class NavigatorEntry {
    public String name;
    public int count;
}
