package app.network;

import com.symerex.client.rest.data.NetworkData;

import app.controller.AppUtils;

import java.util.List;

import rx.functions.Func1;

/** Picks the first network of a list, or null when the list has none. */
public final class FirstNetworkSelector implements Func1<List<NetworkData>, NetworkData> {

    /**
     * The selector keeps no state, so all callers share this one instance.
     */
    public static final FirstNetworkSelector INSTANCE = new FirstNetworkSelector();

    @Override public final NetworkData call(final List<NetworkData> networks) {
        // If isNotEmpty fails, null is returned instead of indexing into the list.
        return AppUtils.hasItems(networks) ? networks.get(0) : null;
    }

}
