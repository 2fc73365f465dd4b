package com.symerex.client.rest.data;

import java.util.List;

/**
 * Answer of the series details call.
 */
public class SeriesResponse {
    public List<SeriesData> inventories;
}
