/*
 * Builds the networks row from a guide search. load requests the provider_networks facet, maps the
 * answer to its navigators, and passes them to ProviderNetworksFetcher. loadNetworks makes one
 * NETWORK item per name and ends paging, and reset clears networkNames before the base reset.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The networks row: the provider networks facet of a guide search, one item per network.
 */
public class ProviderNetworksSource extends ContentDataSource<SearchRequest> {
    public final List<String> networkNames = new ArrayList<>();

    public ProviderNetworksSource() {
        super(Type.NETWORK, SearchRequest.class);
    }

    @Override
    public Observable load(Object request) {
        SearchRequest search = (SearchRequest) request;
        // The facet parameter is written into the given request before its params are sent.
        search.setParam("facets", "provider_networks");
        Observable navigators = AppManager.services.getGuideApi()
                .searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, search.params)
                .map(response -> response.navigators);
        return navigators.flatMap(new ProviderNetworksFetcher(this));
    }

    /** A new load collects the names again. */
    @Override
    public void reset() {
        networkNames.clear();
        super.reset();
    }

    /** One network item per name; the row is a single page. */
    public Observable<ContentData> loadNetworks(List<String> names) {
        // The whole row is one page, so paging ends before the items are emitted.
        hasMore = false;
        List<ContentData> networks = new ArrayList<>();
        for (String name : names) {
            ContentData data = new ContentData();
            data.type = ContentData.Type.NETWORK;
            data.refType = "network";
            // The name serves as id, title and network alike, and duplicate names give duplicate
            // items.
            data.id = name;
            data.title = name;
            data.network = name;
            networks.add(data);
        }
        return Observable.from(networks);
    }
}
