/*
 * Shows one network's name in the screen's text view. onViewCreated takes the name from the
 * arguments and uses the repository's cached networks when there are any, else fetches them on an
 * io thread. It maps the list through FirstNetworkSelector and, on the main thread, writes that
 * network's name or a not-found message.
 */
package app.controller.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.NetworkData;

import java.util.Collections;
import java.util.List;

import app.controller.AppUtils;
import app.network.FirstNetworkSelector;
import app.network.NetworkRepository;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The network screen: the network its item names (the network argument, else its title), as the
 * guide spells it; the session's cache answers a name it has seen.
 */
public class NetworkFragment extends BaseUiFragment {
    public Subscription loading;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is no name to look up, so the view keeps the title text the base
        // class gave it.
        if (args == null) {
            return;
        }
        // "network" takes precedence; "network_title" is used only when "network" is absent.
        String name = args.getString("network", args.getString("network_title"));
        List<String> names = Collections.singletonList(name);
        NetworkRepository repository = AppManager.services.getNetworkRepository();
        List<NetworkData> cached = repository.getCachedNetworks(names);
        // A cached list counts only when it has items; an empty cache answer still leads to a
        // fetch.
        Single<List<NetworkData>> networks = AppUtils.hasItems(cached) ? Single.just(cached)
                : repository.fetchNetworks(names).subscribeOn(Schedulers.io());
        loading = networks.map(FirstNetworkSelector.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(network -> ((TextView) view).setText(network != null ? network.network
                        : getString(R.string.network_not_found, name)), error -> ((TextView) view).setText(error.getMessage()));
    }

    @Override
    public void onDestroyView() {
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroyView();
    }
}
