package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import rx.functions.Func1;

/** Adds the episodes loaded from the recordings to the series' content. */
public final class ProgramListHandler implements Func1<List<ContentData>, List<ContentData>> {
    public final SeriesSeasons store;

    public ProgramListHandler(SeriesSeasons store) {
        this.store = store;
    }

    @Override
    public List<ContentData> call(List<ContentData> episodes) {
        store.allContent.addAll(episodes);
        return episodes;
    }
}
