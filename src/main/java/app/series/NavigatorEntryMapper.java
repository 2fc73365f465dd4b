/*
 * Maps a search details response to a new list of facet values, one per entry of its first
 * navigator, in entry order. SeasonLoader.load applies it to the season facet search. A response
 * without navigators or entries gives an empty list, never null.
 */
package app.series;

import com.symerex.client.rest.data.Navigator;
import com.symerex.client.rest.data.NavigatorEntry;
import com.symerex.client.rest.data.SearchDetailsResponse;

import java.util.ArrayList;
import java.util.List;

import app.controller.AppUtils;
import app.sections.facets.FacetValue;

public final class NavigatorEntryMapper implements rx.functions.Func1
{
	public static final NavigatorEntryMapper INSTANCE = new NavigatorEntryMapper();

	@Override
	public final Object call(Object o) {
		SearchDetailsResponse response = (SearchDetailsResponse) o;
		List<FacetValue> facetValues = new ArrayList<FacetValue>();

		if (AppUtils.hasItems(response.navigators)) {
			// Any navigator after the first is ignored.
			Navigator navigator = response.navigators.get(0);

			if (AppUtils.hasItems(navigator.entries)) {
				for (NavigatorEntry entry : navigator.entries) {
					// Every value gets its entry's own count,
					// and false as its third argument.
					FacetValue facetValue = new FacetValue(entry.name, entry.count, false);
					facetValues.add(facetValue);
				}
			}
		}

		return facetValues;
	}
}
