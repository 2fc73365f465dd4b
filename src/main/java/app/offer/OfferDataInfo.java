/*
 * Wraps an OfferData record and reads its optional parts with defaults, so callers get an empty
 * list or an empty string instead of null when thumbnail formats or billing trial details are
 * missing.
 */
package app.offer;

import com.symerex.client.rest.data.OfferData;

import app.controller.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class OfferDataInfo {
    public SimpleDateFormat isoFormat;
    public OfferData offer;

    public OfferDataInfo(OfferData offer) {
        this.isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        this.offer = offer;
    }

    public final List<String> getThumbnailFormats() {
        // Returns the offer's own list when it has items; otherwise it returns a new empty list.
        return AppUtils.hasItems(this.offer.thumbnail_format_list) ? this.offer.thumbnail_format_list : new ArrayList<>();
    }

    public final String getTrialType() {
        OfferData.OfferBillingData billing_data = this.offer.billing;
        OfferData.OfferTrialData trial = billing_data != null ? billing_data.trial_info : null;
        // Yields "" when either billing or its trial_info is null.
        return trial != null ? trial.trial_type : "";
    }

    @Override
    public String toString() {
        return new StringBuilder("Id: ").append(offer.offer_id).append(" Name:").append(offer.name).append(" sku: ").append(offer.sku.toString()).toString();
    }

}
