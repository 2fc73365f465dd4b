package app.vending.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** An offer's data as the billing service holds it; its dates are ISO-8601 UTC. */
public class OfferDetails {
    public final Data data;
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    public OfferDetails(Data data) {
        this.data = data;
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /** Never null: no formats gives an empty list. */
    public List<String> getThumbnailFormats() {
        return data.thumbnail_format_list != null ? data.thumbnail_format_list : new ArrayList<>();
    }

    public static class Data {
        public String offer_id;
        public String name;
        public String sku;
        public String thumbnail_id;
        public List<String> thumbnail_format_list;
        public String purchase_type;
        public String thirdparty_catalog_name;
        public String availability_end_date;
    }
}
