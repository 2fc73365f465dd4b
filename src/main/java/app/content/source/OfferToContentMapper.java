/*
 * Builds a new ContentData of type OFFER from an offer's details. It copies the name, id, SKU and
 * thumbnail id and keeps a reference to the offer itself.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;
import app.vending.Offer;

/**
 * Maps an Offer to ContentData.
 */

public final class OfferToContentMapper implements rx.functions.Func1<Offer, ContentData> {

    public static final OfferToContentMapper INSTANCE = new OfferToContentMapper();

    @Override
    public final ContentData call(Offer item) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.OFFER;
        data.refType = "offer";
        data.title = item.details.data.name;
        data.id = item.details.data.offer_id;
        data.sku = item.details.data.sku;
        data.thumbnailId = item.details.data.thumbnail_id;

        // The first listed thumbnail format is used; when the list has no items, the format falls
        // back to "PNG".
        data.thumbnailFormat = AppUtils.hasItems(item.details.getThumbnailFormats()) ? (String) item.details.getThumbnailFormats().get(
                0) : "PNG";

        // The offer is kept on the item so later steps can reach the full offer from the content
        // item.
        data.offer = item;
        return data;
    }
}
