package app.content.source;

import java.util.ArrayList;
import java.util.List;

/**
 * Which offers an offer row shows; an empty list puts no limit on its field.
 */
public class OfferRequest {
    public List<String> purchaseTypes = new ArrayList<>();
    public List<String> genres = new ArrayList<>();
    public List<String> catalogNames = new ArrayList<>();
}
