package com.symerex.client.rest.data;

import java.util.List;

/**
 * One purchase of the signed-in account as the purchases endpoint returns it. Times are epoch
 * seconds, durations seconds.
 */
public class PurchasedData {
    public long id;
    public String offer_id;
    public String type;
    public String offer_type;
    public String status;
    public long created_time;
    public long remaining_duration;
    public boolean has_trial;
    public long trial_remaining_duration;
    public long trial_start_time;
    public long trial_end_time;
    public List<String> sku_ids;
}
