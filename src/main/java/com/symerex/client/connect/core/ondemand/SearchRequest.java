package com.symerex.client.connect.core.ondemand;

import java.util.Collection;
import java.util.HashMap;

/**
 * Query parameters of a guide search, sent as the request's query map.
 */
public class SearchRequest {

    public enum RefType {
        VOD("vod"),
        PROGRAM("program");

        private final String value;

        RefType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RecommendationType {
        MOVIE("movie"),
        SERIES("series");

        private final String value;

        RecommendationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Facet (navigator) names the search answers with, upper-cased. */
    public enum Facet {
        PROVIDER_NETWORKS,
        SEASON_NUMBER
    }

    public HashMap<String, String> params = new HashMap<>();
    /** Cache-control value sent with the search call. */
    public String cacheTime;
    public boolean sharedGrouping;
    public boolean paged;
    public boolean detailed;

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, String value) {
        setParam(key, value);
    }

    public void addParameter(String key, String value) {
        setParam(key, value);
    }

    public void setParameter(String key, String value) {
        setParam(key, value);
    }

    public void setString(String key, String value) {
        setParam(key, value);
    }

    public void addFilter(String key, String value) {
        setParam(key, value);
    }

    public void setList(String key, String value) {
        setParam(key, value);
    }

    public void setList(String key, Collection<String> values) {
        setParam(key, String.join(",", values));
    }

    public void setLongParam(String key, long value) {
        setParam(key, String.valueOf(value));
    }

    public void putTime(String key, long seconds) {
        setLongParam(key, seconds);
    }

    /** Sets the value only when it is absent or when overwrite is true. */
    public void putValue(String key, String value, boolean overwrite) {
        if (overwrite || !params.containsKey(key)) {
            setParam(key, value);
        }
    }

    /** A null or empty filter is not sent. */
    public void setFilter(String filter) {
        if (filter != null && !filter.isEmpty()) {
            setParam("filter", filter);
        }
    }

    /** Adds the ref type to the comma-separated ref_types list, once. */
    public void addRefType(RefType refType) {
        String current = params.get("ref_types");
        if (current == null || current.isEmpty()) {
            setParam("ref_types", refType.getValue());
        } else if (!("," + current + ",").contains("," + refType.getValue() + ",")) {
            setParam("ref_types", current + "," + refType.getValue());
        }
    }

    public void setSort(String sortBy, String direction) {
        setParam("sort_by", sortBy);
        setParam("sort_direction", direction);
    }

    public void setRange(int offset, int length) {
        setParam("offset", String.valueOf(offset));
        setPageSize(length);
    }

    public void setPageSize(int length) {
        setParam("length", String.valueOf(length));
    }

    public void setRegions(String regions) {
        setParam("regions", regions);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public boolean hasParam(String key) {
        return params.containsKey(key);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getProfileId() {
        return params.get("profile_id");
    }

    /** The requested offset, or null when none is set. */
    public Integer getOffset() {
        return intParam("offset");
    }

    /** The requested page length, or null when none is set. */
    public Integer getPageLength() {
        return intParam("length");
    }

    public void clear() {
        params.clear();
    }

    private Integer intParam(String key) {
        String value = params.get(key);
        return value == null ? null : Integer.valueOf(value);
    }
}
