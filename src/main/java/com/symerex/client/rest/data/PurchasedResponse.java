package com.symerex.client.rest.data;

import java.util.List;

/** The purchases endpoint's answer. */
public class PurchasedResponse {
    public List<PurchasedData> purchase_infos;
}
