package com.symerex.client.connect.core.aggregator.rest;

/**
 * One named setting of a curated row (template, tile_id, auto_rotate, ...).
 */
public class ExtendedMetadata {
    public String field_name;
    public String field_value;
}
