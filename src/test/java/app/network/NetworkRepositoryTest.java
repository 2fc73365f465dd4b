package app.network;


import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.NetworkData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.tv.client.platform.AppRule;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkRepositoryTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRule.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** S1: networks looked up by name, cached under any spelling, the first one picked. */
    @Test
    public void fetchesNetworksByNameAndCachesThem() {
        NetworkRepository repository = new NetworkRepository(AppManager.services.getGuideApi());
        assertNull(repository.getCachedNetworks(Arrays.asList("HBO")));

        List<NetworkData> networks = repository.fetchNetworks(Arrays.asList("hbo", "Nat Geo", "Unknown")).toBlocking().value();

        assertEquals(2, networks.size());
        List<NetworkData> cached = repository.getCachedNetworks(Arrays.asList("NAT GEO", "Unknown"));
        assertEquals("Nat Geo", FirstNetworkSelector.INSTANCE.call(cached).network);
        assertTrue(repository.getCachedNetworks(Arrays.asList("CNN")).isEmpty());
    }

    @Test
    public void noNamesGiveAnEmptyListWithoutARequest() {
        NetworkRepository repository = new NetworkRepository(null);

        assertTrue(repository.fetchNetworks(Collections.<String>emptyList()).toBlocking().value().isEmpty());
        assertNull(FirstNetworkSelector.INSTANCE.call(Collections.<NetworkData>emptyList()));
    }
}
