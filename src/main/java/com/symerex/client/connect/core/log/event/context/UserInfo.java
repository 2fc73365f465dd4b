/*
 * Carries user, profile and account identifiers plus a zipcode; each SerializedName makes Gson
 * write the field under its snake_case key, not the capitalised Java name.
 */
package com.symerex.client.connect.core.log.event.context;

import com.google.gson.annotations.SerializedName;

import app.core.common.base.feature.logging.LogPayload;

public class UserInfo extends LogPayload {
    @SerializedName("zipcode")
    public String Zipcode;
    @SerializedName("ipv6_exception")
    public String Ipv6Exception;
    @SerializedName("user_id")
    public String UserID;
    @SerializedName("profile_id")
    public String ProfileID;
    @SerializedName("profile_name")
    public String ProfileName;
    @SerializedName("user_account_id")
    public String UserAccountID;
}
