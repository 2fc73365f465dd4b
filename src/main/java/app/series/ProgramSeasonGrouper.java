package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;

/**
 * Adds a {@link ContentData} to the {@link SeriesSeasons} content map under the season number of its program
 */
public final class ProgramSeasonGrouper implements rx.functions.Action1
{
	public final SeriesSeasons store;

	public ProgramSeasonGrouper(SeriesSeasons store) {
		this.store = store;
	}

	@Override
	public final void call(Object o) {
		ContentData contentData = (ContentData) o;
		// Content without a program or season number is skipped.
		if (contentData.program != null) {
			String season = contentData.program.season_number;
			if (AppUtils.hasText(season)) {
				store.addSeason(season);
				store.contentBySeason.get(season).add(contentData);
			}
		}
	}
}
