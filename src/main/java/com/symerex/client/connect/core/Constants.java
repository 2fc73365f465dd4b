package com.symerex.client.connect.core;

/**
 * Shared constants for content queries and aggregator requests.
 */
public final class Constants {
    /** Scope of the recents asked for by the home screen rows. */
    public static final String DEFAULT_SCOPE = "profile";
    public static final String CATEGORY_SHOWS = "shows";
    public static final String CATEGORY_SPORTS = "sports";

    private Constants() {
    }

    /** What an aggregator request asks for: one tile list, or a page of tiles. */
    public enum AggregatorRequestType {
        TILE_LIST,
        PAGE
    }
}
