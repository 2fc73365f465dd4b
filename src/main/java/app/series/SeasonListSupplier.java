/*
 * Returns a new ArrayList holding the store's allContent at call time. Callers can change the
 * result without touching the store, and items added to the store later do not show in it.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Gives all episodes the series' recordings loaded. */
public final class SeasonListSupplier implements Callable<List<ContentData>> {
    public final SeriesSeasons store;

    public SeasonListSupplier(SeriesSeasons store) {
        this.store = store;
    }

    @Override
    public List<ContentData> call() {
        return new ArrayList<>(store.allContent);
    }
}
