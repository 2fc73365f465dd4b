package com.symerex.client.rest.data.sharedref;

/**
 * A reference to one asset of a shared ref.
 */
public class AssetRef {
    public String ref_id;
    public String ref_type;
}
