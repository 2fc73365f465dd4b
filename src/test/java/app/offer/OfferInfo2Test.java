package app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerex.client.rest.data.OfferData;

import org.junit.Test;

import java.util.Arrays;

public class OfferInfo2Test {

    @Test
    public void offerAttributes() {
        OfferData offer = new OfferData();
        offer.offer_id = "offer-movies";
        offer.name = "Movie Pack";
        offer.sku = Arrays.asList("sku-movies-monthly");
        offer.thumbnail_format_list = Arrays.asList("JPG");
        offer.billing = new OfferData.OfferBillingData();
        offer.billing.trial_info = new OfferData.OfferTrialData();
        offer.billing.trial_info.trial_type = "free_7_days";
        OfferInfo2 info = new OfferInfo2(offer);
        assertEquals(Arrays.asList("JPG"), info.getThumbnailFormats());
        assertEquals("free_7_days", info.getTrialType());
        assertEquals("Id: offer-movies Name:Movie Pack sku: [sku-movies-monthly]", info.toString());
    }

    @Test
    public void missingFormatsAndTrialGiveEmptyValues() {
        OfferData offer = new OfferData();
        offer.billing = new OfferData.OfferBillingData();
        OfferInfo2 info = new OfferInfo2(offer);
        assertTrue(info.getThumbnailFormats().isEmpty());
        assertEquals("", info.getTrialType());
    }
}
