package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.search.api.DetailsResultMapper;
import rx.Observable;

/**
 * A series' episodes from the guide search, a page at a time: the EPISODE source SeasonLoader
 * reads. SeasonLoader reads two requests at once, each on its own thread, so each thread keeps
 * where its own request has got to; a new request starts from the first page.
 */
public class EpisodeDataSource extends ContentDataSource<SearchRequest> {

    private static final class Paging {
        SearchRequest request;
        int position;
        boolean hasMore = true;
    }

    private final ThreadLocal<Paging> paging = new ThreadLocal<>();

    public EpisodeDataSource() {
        super(Type.EPISODE, SearchRequest.class);
    }

    @Override
    public Observable<ContentData> fetch(SearchRequest request) {
        Paging state = paging.get();
        if (state == null || state.request != request) {
            state = new Paging();
            state.request = request;
            paging.set(state);
        }
        if (!state.hasMore) {
            return Observable.empty();
        }
        final Paging page = state;
        request.setRange(page.position, pageSize);
        return AppManager.services.getSearchRepository().searchDetails(request)
                .map(new DetailsResultMapper(page.position))
                .flatMap(result -> {
                    total = result.total;
                    page.position += result.items.size();
                    page.hasMore = !result.items.isEmpty() && page.position < result.total;
                    return Observable.from(result.items);
                });
    }

    @Override
    public boolean hasMore() {
        Paging state = paging.get();
        return state == null || state.hasMore;
    }
}
