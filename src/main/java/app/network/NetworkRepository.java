/*
 * Keeps network data keyed by lower-cased network name. The map is filled by FetchNetworksAction
 * when a fetch Single is subscribed, and cache lookups are answered from it. getCachedNetworks and
 * the fetch's map writes lock the same repository instance.
 */
package app.network;

import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.NetworkData;

import app.controller.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Single;

public class NetworkRepository {

    public static final String TAG;

    public final Map<String, NetworkData> networkMap;

    public GuideAPI api;

    public NetworkRepository(final GuideAPI apiService) {

        this.networkMap = new HashMap<>();

        this.api = apiService;
    }

    /**
     * Returns null while nothing is cached, which callers can tell apart from an empty list, the
     * result when no name matches. Each name is lower-cased to match the stored keys.
     */
    public final synchronized List<NetworkData> getCachedNetworks(final List<String> validNetworkNames) {

        if (networkMap.isEmpty()) {
            return null;
        }

        final List<NetworkData> networkList = new ArrayList<>();
        NetworkData networkData = null;

        for (final String networkKey : validNetworkNames) {
            networkData = networkMap.get(networkKey.toLowerCase());
            if (networkData != null) {
                networkList.add(networkData);
            }
        }
        return networkList;
    }

    // Without any names, an empty list is emitted and no request is made.
    public Single<List<NetworkData>> fetchNetworks(final List<String> networkNames) {
        if (AppUtils.isEmpty(networkNames)) {
            return Single.just(new ArrayList<>());
        } else {
            return Single.create(new FetchNetworksAction(this, networkNames));
        }
    }

    static {
        TAG = "NetworkRepository";
    }
}
