package com.symerex.client.connect.core.aggregator.rest;

import com.symerex.client.connect.core.Constants;

/**
 * A request to the aggregator; its type decides which tiles are kept (see TileFilter).
 */
public class AggregatorRequest {
    public final Constants.AggregatorRequestType requestType;

    public AggregatorRequest(Constants.AggregatorRequestType requestType) {
        this.requestType = requestType;
    }

    public Constants.AggregatorRequestType getRequestType() {
        return requestType;
    }
}
