/*
 * Opens the network screen through the app's navigator and checks the text it shows for a known
 * name, for an unknown name, and for a name already seen once the backend has stopped. Also checks
 * that NetworkRepository and FirstNetworkSelector give empty results for empty input.
 */
package app.network;


import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.NetworkData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkRepositoryTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The item's title and network are both the raw name; the wait ends once the view shows text
     * that differs from that name, so every expected result here is spelled differently from its
     * input.
     */
    private String open(String name) {
        ContentData network = new ContentData();
        network.type = ContentData.Type.NETWORK;
        network.title = name;
        network.network = name;
        app.navigator().openContent(network);
        app.await(() -> app.navigator().uiFragment.getView() != null
                && !name.equals(((TextView) app.navigator().uiFragment.getView()).getText().toString()));
        return ((TextView) app.navigator().uiFragment.getView()).getText().toString();
    }

    /** The network screen shows the network its item names, as the guide spells it; a name seen once is cached. */
    @Test
    public void networkScreenLoadsTheNetworkByNameThenFromTheCache() {
        assertEquals("Nat Geo", open("nat geo"));
        assertEquals("No network named Unknown", open("Unknown"));
        app.backend.stop();
        // With the backend down, "NAT GEO" still finds the entry loaded for "nat geo", so the
        // cached lookup ignores case.
        assertEquals("Nat Geo", open("NAT GEO"));
    }

    @Test
    public void noNamesGiveAnEmptyListWithoutARequest() {
        // A null constructor argument is enough here, since an empty name list never reaches it.
        NetworkRepository repository = new NetworkRepository(null);

        assertTrue(repository.fetchNetworks(Collections.<String>emptyList()).toBlocking().value().isEmpty());
        assertNull(FirstNetworkSelector.INSTANCE.call(Collections.<NetworkData>emptyList()));
    }
}
