/*
 * Gson maps the JSON key "ref_type" to refType; metadata_root_id keeps its key.
 */
package com.symerex.client.rest.data;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended title.
 */
public class Recommendation {
    public String metadata_root_id;
    @SerializedName("ref_type")
    public String refType;
}
