package com.symerex.client.connect.core.aggregator.rest;

import java.util.List;

/**
 * The aggregator's answer: the curated tiles of a page.
 */
public class AggregatorTileListResponse {
    public List<Tiles> tiles;

    /** One curated row: its name, query, items and extended metadata. */
    public static class Tiles {
        public String id;
        public String tile_name;
        public String tile_query;
        public List<Tile> tile_items;
        public List<ExtendedMetadata> extended_metadata_attributes;
    }
}
