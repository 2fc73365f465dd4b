package app.content.source;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.vending.VendingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.content.ContentTestEnv;
import app.content.routing.SectionRouter;
import app.sections.SectionRequest;
import app.vending.Offer;
import app.vending.model.OfferDetails;

/** C10: the available-packages row from the offers the billing stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class OfferDataSourceTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
        VendingManager.getInstance().offers.clear();
    }

    @After
    public void tearDown() {
        VendingManager.getInstance().offers.clear();
        env.stop();
    }

    private static void offer(String id, String name, String purchaseType, String end) {
        OfferDetails.Data data = new OfferDetails.Data();
        data.offer_id = id;
        data.name = name;
        data.sku = id + "-monthly";
        data.purchase_type = purchaseType;
        data.availability_end_date = end;
        VendingManager.getInstance().offers.put(id, new Offer(new OfferDetails(data), Offer.Type.PACKAGE));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void expiredOffersShowOnlyWhenHeldAndHeldOnesComeFirst() {
        offer("t-zoo", "Zoo Pack", "content", "2023-01-01T00:00:00.000Z");
        offer("t-movies", "Movie Pack", "content", "2023-01-01T00:00:00.000Z");
        offer("t-arts", "Arts Pack", "content", null);
        offer("t-device", "Device Deal", "device", null);
        VendingManager.getInstance().setPurchased("t-movies-monthly");

        SectionRequest row = new SectionRouter().resolveSection("available_packages", null);
        List<ContentData> items = (List<ContentData>) row.source.getData(row.request).toList().toBlocking().single();
        assertEquals(2, items.size());
        assertEquals(Arrays.asList("Movie Pack", "Arts Pack"), Arrays.asList(items.get(0).title, items.get(1).title));
        assertEquals(ContentData.Type.OFFER, items.get(0).type);
        assertEquals("t-movies-monthly", items.get(0).sku);
        assertEquals("PNG", items.get(0).thumbnailFormat);
    }
}
