package com.symerex.client.rest.data.sharedref;

import java.util.List;

/**
 * Answer of the shared reference details call.
 */
public class SharedRefDetailsResponse {
    public List<SharedRef> shared_refs;
}
