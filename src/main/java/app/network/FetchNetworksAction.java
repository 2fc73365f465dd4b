/*
 * Performs one network lookup when the Single is subscribed. It joins the requested names into one
 * query, calls the guide API synchronously, stores each returned network in the repository's map
 * under its lower-cased name, and emits the response list. Map writes hold the repository's lock,
 * the same lock getCachedNetworks takes. A null or empty response emits an empty list, and an
 * IOException is logged and passed to onError.
 */
package app.network;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.rest.data.NetworkData;
import com.symerex.client.rest.data.NetworkResponse;

import app.controller.AppUtils;
import app.logging.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

/** Requests the named networks, caches them in the repository and emits them. */
public final class FetchNetworksAction implements Single.OnSubscribe<List<NetworkData>> {

    public final NetworkRepository repository;
    public final List<String> networkNames;

    @Override public final void call(final SingleSubscriber<? super List<NetworkData>> subscriber) {
        try {
            final String joinedNames = AppUtils.join(networkNames);
            // execute() runs the request on the thread that subscribed.
            final NetworkResponse response = repository.api.getNetworks(joinedNames).execute().body();
            if (response != null && AppUtils.hasItems(response.networks)) {
                final List<NetworkData> networks = response.networks;
                synchronized (repository) {
                    for (final NetworkData data : networks) {
                        // Entries with no network name are skipped. Keys are lower-cased so
                        // lookups ignore case, and a later entry with the same name replaces an
                        // earlier one.
                        if (AppUtils.hasText(data.network)) {
                            final String networkKey = data.network.toLowerCase();
                            repository.networkMap.put(networkKey, data);
                        }
                    }
                }
                subscriber.onSuccess(response.networks);
            } else {
                subscriber.onSuccess(new ArrayList<>());
            }
        } catch (IOException e) {
            AppLogger.getInstance().log(NetworkRepository.TAG, EventConstants.LogLevel.ERROR,
                    "Retrofit error thrown:{}", new Object[]{e.getMessage()});
            subscriber.onError(e);
        }
    }

    public FetchNetworksAction(final NetworkRepository repository, final List<String> networkNames) {
        this.repository = repository;
        this.networkNames = networkNames;
    }
}
