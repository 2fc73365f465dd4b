/*
 * Reads the navigators from a search response and appends the entry names of the provider-networks
 * navigator to the source's networkNames list. It then asks the source to load networks for at
 * most the first 30 names of that list.
 */
package app.content.source;

import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.Navigator;
import com.symerex.client.rest.data.NavigatorEntry;

import app.controller.AppUtils;

import java.util.List;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public class ProviderNetworksFetcher implements rx.functions.Func1<List<Navigator>, Observable> {

    public final ProviderNetworksSource source;

    public ProviderNetworksFetcher(ProviderNetworksSource source) {
        this.source = source;
    }

    @Override
    public Observable call(List<Navigator> navigators) {
        // A null or empty navigator list ends with an empty stream and adds no names.
        if (AppUtils.isEmpty(navigators)) {
            return EmptyObservableHolder.instance();
        }

        for (Navigator nav : navigators) {
            // Navigator names are uppercased and matched to Facet constants; a name with no
            // matching constant makes valueOf throw IllegalArgumentException.
            SearchRequest.Facet navType = SearchRequest.Facet.valueOf(nav.name.toUpperCase());

            if (navType == SearchRequest.Facet.PROVIDER_NETWORKS) {
                List<NavigatorEntry> networks = nav.entries;

                for (NavigatorEntry entry : networks) {
                    // Names are appended to the source's list, which this method never clears.
                    source.networkNames.add(entry.name);
                }
            }
        }

        // limit to 30 matches:
        List<String> names = source.networkNames;
        // This takes a subList view of the first names. For example, 45 names keep indexes 0 to
        // 29, and 12 names keep all 12.
        names = names.subList(0, Math.min(30, names.size()));

        return source.loadNetworks(names);
    }
}
