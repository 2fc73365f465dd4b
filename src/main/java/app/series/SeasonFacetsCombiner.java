package app.series;

import java.util.ArrayList;
import java.util.List;

import app.sections.facets.FacetValue;
import rx.functions.Func2;

/**
 * Combines the season list with the counted seasons into the loader's items: a listed season takes
 * its counted value where there is one; with no seasons listed, the counted values are used.
 */
public final class SeasonFacetsCombiner implements Func2<List<FacetValue>, List<FacetValue>, List<FacetValue>> {
    public final SeasonLoader loader;

    public SeasonFacetsCombiner(SeasonLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<FacetValue> call(List<FacetValue> seasons, List<FacetValue> counted) {
        List<FacetValue> items = new ArrayList<>();
        for (FacetValue season : seasons) {
            FacetValue match = season;
            for (FacetValue count : counted) {
                if (count.name != null && count.name.equals(season.name)) {
                    match = count;
                    break;
                }
            }
            items.add(match);
        }
        if (items.isEmpty()) {
            items.addAll(counted);
        }
        loader.items = items;
        return items;
    }
}
