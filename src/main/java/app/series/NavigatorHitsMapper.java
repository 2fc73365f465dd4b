/*
 * Maps a search details response to facet values from its first navigator's entries, and
 * SeasonLoader.load applies it to the one-hit count search. The list is empty when there are no
 * navigators, or when there are neither entries nor hits.
 */
package app.series;

import com.symerex.client.rest.data.Navigator;
import com.symerex.client.rest.data.NavigatorEntry;
import com.symerex.client.rest.data.SearchDetailsResponse;

import java.util.ArrayList;
import java.util.List;

import app.controller.AppUtils;
import app.sections.facets.FacetValue;

/**
 * Like NavigatorEntryMapper, but each value gets true as its third
 * argument.
 */
public final class NavigatorHitsMapper implements rx.functions.Func1
{
	public static final NavigatorHitsMapper INSTANCE = new NavigatorHitsMapper();

	@Override
	public final Object call(Object o) {
		SearchDetailsResponse response = (SearchDetailsResponse) o;
		List<FacetValue> facetValues = new ArrayList<FacetValue>();

		if (AppUtils.hasItems(response.navigators)) {
			Navigator navigator = response.navigators.get(0);

			if (AppUtils.hasItems(navigator.entries)) {
				for (NavigatorEntry entry : navigator.entries) {
					FacetValue facetValue = new FacetValue(entry.name, entry.count, true);
					facetValues.add(facetValue);
				}
			}
			// No season entries: fall back to a single value counting all hits
			else if (AppUtils.hasItems(response.hits)) {
				// For example, no entries, some hits and a navigator count of 12 give a single
				// value with an empty name and a count of 12 that cannot be selected.
				FacetValue all = new FacetValue("", navigator.count, true);
				all.selectable = false;
				facetValues.add(all);
			}
		}

		return facetValues;
	}
}
