/*
 * Fetches the networks row from the provider-networks source using its default request with VOD
 * added. It checks that every item is a network and that the names come in the order emitted, then
 * that no further page is expected.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.ContentTestEnv;

/** The networks row from the provider networks facet of a guide search. */
@RunWith(RobolectricTestRunner.class)
public class ProviderNetworksFetcherTest {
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
    public void networksRowListsTheFacetsNetworks() {
        ProviderNetworksSource source = new ProviderNetworksSource();
        SearchRequest request = (SearchRequest) source.getDefaultRequest();
        request.addRefType(SearchRequest.RefType.VOD);
        List<String> names = new ArrayList<>();
        // The type is checked on each item before its title is collected.
        for (ContentData network : source.fetch(request).toList().toBlocking().single()) {
            assertEquals(ContentData.Type.NETWORK, network.type);
            names.add(network.title);
        }
        // The order is the one the source emits, Star Films first.
        assertEquals(Arrays.asList("Star Films", "Food Net"), names);
        assertFalse(source.hasMore);
    }
}
