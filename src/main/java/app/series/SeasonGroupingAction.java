package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;

/**
 * Adds a {@link ContentData} to the {@link SeriesSeasons} content map under the season number of its shared ref
 */
public final class SeasonGroupingAction implements rx.functions.Action1
{
	public final SeriesSeasons store;

	public SeasonGroupingAction(SeriesSeasons store){
		this.store = store;
	}

	@Override
	public final void call(Object o) {
		ContentData contentData = (ContentData) o;
		// The content must have a shared ref; content without a season number is skipped.
		String season = contentData.sharedRef.season_number;
		if (AppUtils.hasText(season)) {
			// The season must be added first: a key missing from the HashMap makes get return null
			// and add throw.
			store.addSeason(season);
			store.contentBySeason.get(season).add(contentData);
		}
	}
}
