/*
 * Wraps the server's list of recordings as one REST response body.
 */
package com.symerex.client.rest.data;

import java.util.List;

public class RecordingsResponse {
    public List<Recording> recordings;
}
