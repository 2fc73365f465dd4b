package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Collections;

import rx.Single;

/** Loads a series' episodes from its recordings and from the guide; ContentMerger joins the two. */
public class SeriesContentLoader {
    public final SeriesContentSource recordings;
    public final SeasonLoader guide;
    /** The guide's episodes and airings as loaded, before the merge. */
    public SeasonContent guideContent;

    public SeriesContentLoader(SeriesContentSource recordings, SeasonLoader guide) {
        this.recordings = recordings;
        this.guide = guide;
    }

    /** The guide's seasons, then every episode, recorded or in the guide, with the guide's airings apart. */
    public Single<SeasonContent> load() {
        Single<SeasonContent> recorded = recordings.observeSeasons()
                .map(all -> new SeasonContent(all.episodes, Collections.<ContentData>emptyList()));
        return guide.load().andThen(Single.zip(recorded, guide.fetchAll().doOnSuccess(content -> guideContent = content),
                (fromRecordings, fromGuide) -> (SeasonContent) new ContentMerger(this).call(fromRecordings, fromGuide)));
    }
}
