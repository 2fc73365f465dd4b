package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import rx.functions.Func1;

/** Adds the episodes loaded for the series' shared-ref recordings to its content. */
public final class SharedRefListHandler implements Func1<List<ContentData>, List<ContentData>> {
    public final SeriesSeasons store;

    public SharedRefListHandler(SeriesSeasons store) {
        this.store = store;
    }

    @Override
    public List<ContentData> call(List<ContentData> episodes) {
        store.allContent.addAll(episodes);
        return episodes;
    }
}
