package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.recents.RecentsManager;
import app.recents.RecentsQuery;

import rx.Observable;
import rx.functions.Func1;

/**
 * The continue-watching row: the profile's recents from the server, as their content, in recents order.
 */
public class RecentsDataSource extends ContentDataSource {
    public static final String TAG = "RecentsDataSource";
    /** Keeps the title playing now in the row. */
    public final boolean includePlaying;
    /** Looks on-demand recents up in the inventory even when the configuration turns that off. */
    public boolean loadInventory;

    public RecentsDataSource(boolean includePlaying) {
        super(Type.RECENTLY_WATCHED, RecentsQuery.class);
        this.includePlaying = includePlaying;
    }

    /** Without a query, or before the device's recents store is open, nothing is asked for. */
    @Override
    public Observable load(Object query) {
        RecentsManager recents = (RecentsManager) AppManager.services.playbackSource();
        if (query == null || recents == null) return Observable.empty();
        return recents.fetchPagedRecents((RecentsQuery) query).flatMap((Func1) new RecentItemsLoader(this));
    }
}
