package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;

import rx.Observable;

/**
 * Catch-up programs of channels in a time window, a page of 100 at a time.
 */
public class CatchupSource extends ContentDataSource<CatchupWindow> {
    public CatchupSource() {
        super(Type.CATCHUP, CatchupWindow.class);
    }

    @Override
    public Observable load(Object window) {
        return Observable.defer(new ProgramsFetcher(this, (CatchupWindow) window));
    }
}
