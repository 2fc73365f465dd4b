/*
 * Gives one Single subscriber the guide's airings of a season. It asks the SeasonLoader for the
 * same episode query the on-demand read uses, narrows it to PROGRAM refs, and lets the loader read
 * every page.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.List;

import app.sections.SectionRequest;
import rx.Single;
import rx.SingleSubscriber;

/** Reads the guide's airings of a season's episodes (all seasons for an empty one). */
public final class GuideEpisodesCallable implements Single.OnSubscribe<List<ContentData>> {
    public final SeasonLoader loader;
    public final String season;
    public final String filter;

    public GuideEpisodesCallable(SeasonLoader loader, String season, String filter) {
        this.loader = loader;
        this.season = season;
        this.filter = filter;
    }

    @Override
    public void call(SingleSubscriber<? super List<ContentData>> subscriber) {
        // The cast assumes query.request is a SearchRequest. Failures in the cast, the query build
        // or the page fetch all go to onError, so the subscriber gets exactly one signal.
        try {
            SectionRequest query = loader.buildEpisodeQuery(season, filter);
            ((SearchRequest) query.request).addRefType(SearchRequest.RefType.PROGRAM);
            subscriber.onSuccess(loader.fetchAllPages(query));
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
