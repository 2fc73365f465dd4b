/*
 * Runs the guide API's shared-ref lookup through the selector and the asset filter, and checks
 * that the chosen title is narrowed to the hinted asset. It also checks that selectors fail with
 * the missing id in their message. Each chain is read blocking, so it completes before the
 * assertions run.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.sharedref.HintedAssetRef;
import com.symerex.client.rest.data.sharedref.SharedRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.search.api.ResponseList;

/** A shared ref narrowed to the hinted assets; one title picked from a response. */
@RunWith(RobolectricTestRunner.class)
public class SharedRefSelectorTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void sharedRefIsNarrowedToTheHintedVod() {
        HintedAssetRef hint = new HintedAssetRef();
        hint.ref_id = "v-space";
        // The selector picks the content for sr-space, then the filter keeps only assets matching
        // a hint. One hint on v-space leaves one shared asset and one asset on the shared ref.
        ContentData title = (ContentData) AppManager.services.getGuideApi()
                .getSharedRefDetails(null, null, null, "sr-space")
                .map(new SharedRefSelector("sr-space", "shared_ref"))
                .map(new AssetRefFilter(Collections.singletonList(hint)))
                .toBlocking().single();
        assertEquals("Space Story", title.title);
        assertEquals(1, title.sharedAssets.size());
        assertEquals("v-space", title.sharedAssets.get(0).id);
        assertEquals(1, ((SharedRef) title.sharedRef).assets.size());
    }

    @Test
    public void missingContentFailsNamingTheRef() {
        // toCompletable().get() returns the error rather than throwing it, so the failure can be
        // checked as a value.
        Throwable error = AppManager.services.getGuideApi().getSharedRefDetails(null, null, null, "nothing")
                .map(new SharedRefSelector("nothing", "shared_ref")).toCompletable().get();
        assertTrue(error instanceof IllegalStateException && error.getMessage().contains("nothing"));
        try {
            // An empty response has no content with this id, so the selector throws.
            new ContentDataSelector("v-1", "vod").call(new ResponseList());
            throw new AssertionError("expected a failure");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("v-1"));
        }
    }
}
