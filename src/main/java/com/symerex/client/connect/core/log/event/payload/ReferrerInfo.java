package com.symerex.client.connect.core.log.event.payload;

/** Where the user came from to the current screen; sent with the next analytics event. */
public class ReferrerInfo {
    public String ReferrerCategory = "NA";
    public String ReferrerRowPosition = "-1";
    public String ReferrerSourceTitle = "NA";
    public String ReferrerSourceTemplateId = "NA";
    public String ReferrerSourceQuery = "NA";
    public String ReferrerSourceListItemPosition = "-1";
}
