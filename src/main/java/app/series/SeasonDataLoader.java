package app.series;

import java.util.List;

import app.sections.facets.FacetValue;
import rx.Single;

/** Loads a series' season list and the episodes of one season or all of them. */
public interface SeasonDataLoader {
    Single<SeasonContent> fetchPage(String pageToken);

    List<FacetValue> getItems();

    String getFirstItemKey();

    Single<SeasonContent> fetchAll();
}
