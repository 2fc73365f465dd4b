package com.symerex.client.rest.data;

import java.util.List;

/** One offer (a package, channel or title on sale) as the offers endpoint returns it. */
public class OfferData {
    public String offer_id;
    public String name;
    public List<String> sku;
    public List<String> thumbnail_format_list;
    public OfferBillingData billing;
    public String thumbnail_id;
    public String purchase_type;
    public String thirdparty_catalog_name;
    public String availability_end_date;

    public static class OfferBillingData {
        public OfferTrialData trial_info;
    }

    public static class OfferTrialData {
        public String trial_type;
    }
}
