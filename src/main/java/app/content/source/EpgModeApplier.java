package app.content.source;

import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.rest.data.SearchDetailsHit;

import rx.functions.Action1;

/**
 * Applies the EPG DMA mode to each live hit. The only mode, Default, shows programs as the guide
 * sends them.
 */
public final class EpgModeApplier implements Action1<SearchDetailsHit> {
    public final EpgDmaManager.EpgDmaMode mode;

    public EpgModeApplier(EpgDmaManager.EpgDmaMode mode) {
        this.mode = mode;
    }

    @Override
    public void call(SearchDetailsHit hit) {
        // Default mode changes nothing.
    }
}
