package com.symerex.client.rest.data;

/** The user's recording storage use; time_alloted 0 means none, -1 unlimited. */
public class RecordingUsageSummary {
    public long time_alloted;
    public long time_used;
}
