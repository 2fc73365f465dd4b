package com.symerex.client.rest.data;

import java.util.List;

/** The offers endpoint's answer. */
public class OffersResponse {
    public List<OfferData> offers;
}
