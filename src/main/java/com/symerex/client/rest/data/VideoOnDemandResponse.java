/*
 * Wraps the on-demand items from the response's "inventories" array.
 */
package com.symerex.client.rest.data;

import java.util.List;

public class VideoOnDemandResponse {
    public List<VideoOnDemandData> inventories;
}
