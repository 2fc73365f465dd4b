/*
 * Decides whether an offer is kept. It first drops offers whose availability end has passed on the
 * server clock, unless the offer is purchased or subscribed. Then it applies up to three optional
 * membership checks: catalog name, purchase type, and the name of the offer's type. Each check
 * runs only when its flag is set, so a list is read only for an enabled check, and the first
 * failing check returns false.
 */
package app.content.source;

import com.symerex.client.util.ServerClock;

import app.controller.AppUtils;
import app.vending.Offer;
import app.vending.model.OfferDetails;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public final class OfferAvailabilityFilter implements rx.functions.Func1<Offer, Boolean> {

    /**
     * OfferDataSource sets each flag from whether the matching list has items, so an empty list
     * disables its check rather than rejecting every offer.
     */
    public final boolean checkCatalog;
    public final List<String> catalogNames;

    public final boolean checkPurchaseType;
    public final List<String> purchaseTypes;

    public final boolean checkGenre;
    public final List<String> genres;

    public OfferAvailabilityFilter(boolean checkCatalog, List<String> catalogNames,
                                   boolean checkPurchaseType, List<String> purchaseTypes,
                                   boolean checkGenre, List<String> genres) {
        this.checkCatalog = checkCatalog;
        this.catalogNames = catalogNames;
        this.checkPurchaseType = checkPurchaseType;
        this.purchaseTypes = purchaseTypes;
        this.checkGenre = checkGenre;
        this.genres = genres;
    }

    @Override
    public final Boolean call(Offer offer) {

        OfferDetails details = offer.details;
        String availabilityEndDate = details.data.availability_end_date;
        Date end;
        // A missing or unparseable end date leaves end null, and such an offer is never dropped
        // for expiry.
        if (AppUtils.hasText(availabilityEndDate)) {
            try {
                end = details.dateFormat.parse(availabilityEndDate);
            } catch (ParseException e) {
                end = null;
            }
        } else {
            end = null;
        }

        // expired offers pass only while still purchased or subscribed
        if (end != null && end.getTime() <= ServerClock.getInstance().currentTimeMillis()
                && !offer.isPurchased() && !offer.isSubscribed()) {
            // An end time equal to the current server millisecond already counts as expired.
            return false;
        }

        if (checkCatalog) {
            // Matching uses List.contains, so the catalog name must be equal exactly, case
            // included.
            if (!catalogNames.contains(offer.details.data.thirdparty_catalog_name)) {
                return false;
            }
        }

        if (checkPurchaseType) {
            if (!purchaseTypes.contains(offer.details.data.purchase_type)) {
                return false;
            }
        }

        if (checkGenre) {
            // Compares name() of offer.getType(), so genres must hold the enum constant names
            // exactly.
            if (!genres.contains(offer.getType().name())) {
                return false;
            }
        }

        return true;
    }
}
