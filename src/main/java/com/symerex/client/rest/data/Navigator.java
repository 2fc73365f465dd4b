package com.symerex.client.rest.data;

import java.util.List;

/**
 * A search facet: its name, hit count and entries.
 */
public class Navigator {
    public String name;
    public int count;
    public List<NavigatorEntry> entries;
}
