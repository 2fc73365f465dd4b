package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;
import app.search.api.ResponseList;
import app.util.StringBuilderUtils;

/**
 * Selects the first {@link ContentData episode} of the series from a {@link ResponseList result list}
 */
public final class SeriesFirstEpisodeSelector implements rx.functions.Func1
{
	public final String seriesId;

	public SeriesFirstEpisodeSelector(String seriesId) {
		this.seriesId = seriesId;
	}

	@Override
	public final Object call(Object o) {
		ResponseList responseList = (ResponseList) o;
		if (AppUtils.hasItems(responseList.items)) {
			// Only the first item is used.
			return responseList.items.get(0);
		}
		// A null or empty list fails the stream, naming the series.
		throw new IllegalStateException(StringBuilderUtils.concat("No Series available for series id: ", seriesId));
	}
}
