package app.tv.connect.core.content.query;

import app.content.source.OfferRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * An offer row limited to purchase states and purchase types.
 */
public class PurchaseQueryParams extends OfferRequest {
    public List<String> statuses = new ArrayList<>();
}
