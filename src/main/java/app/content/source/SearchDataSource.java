/*
 * Base for search-backed content sources. fetch sets the page range from the current position and
 * fills in the user's regions when the request has none. It then applies the content filters and
 * genre exclusion, runs the search and maps results through SearchResultMapper. position advances
 * by one per emitted item, so the next fetch starts after the last item.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.controller.AppUtils;
import app.session.AppSession;
import app.core.util.ContentFilters;

import rx.Observable;

/**
 * Responds to SearchRequests.
 */
public abstract class SearchDataSource extends ContentDataSource<SearchRequest> {

    public SearchDataSource(Type type) {
        super(type, SearchRequest.class);
    }

    @Override
    public Observable<ContentData> fetch(SearchRequest request) {

        int size = pageSize;
        // A pageSize of -1 sends no range. Otherwise the range starts at position; after 40
        // emitted items with size 20, it starts at 40 with size 20.
        if (size != -1) request.setRange(position, size);

        // Without regions in the request, limit it to the user's regions
        if (!request.hasParam("regions")) {
            AppSession session = AppManager.services;
            request.setRegions(session.getEpgDmaManager()
                    .getUserRegions());
        }

        ContentFilters.apply(request);

        String excludeGenre = ContentFilters.getExcludedGenres();
        if (AppUtils.hasText(excludeGenre)) {
            // The genre exclusion is added only when the excluded-genre string has text.
            request.addParam("exclude_genre", excludeGenre);
        }

        // position counts items emitted after SearchResultMapper, so it moves by what this source
        // actually emits.
        return AppManager.services.getSearchRepository().
                search(request).
                flatMap(new SearchResultMapper(this)).
                doOnNext(item -> position++);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
