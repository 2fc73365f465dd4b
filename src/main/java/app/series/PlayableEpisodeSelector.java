/*
 * Picks the episode to play from a series' episode list. The list is sorted with EpisodeComparator
 * and the first episode that PurchaseChecker reports as playable is returned; if none is, the
 * first episode in sorted order is returned.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Collections;
import java.util.List;

import app.controller.AppUtils;
import app.purchase.PurchaseChecker;
import app.sort.EpisodeComparator;
import app.util.StringBuilderUtils;

/**
 * Selects the first playable {@link ContentData} of the sorted episodes, else the first episode
 */
public final class PlayableEpisodeSelector implements rx.functions.Func1
{
	public final String seriesId;

	public PlayableEpisodeSelector(String seriesId) {
		this.seriesId = seriesId;
	}

	@Override
	public final Object call(Object o) {
		List<ContentData> contentList = (List<ContentData>) o;
		if (AppUtils.isEmpty(contentList)) {
			throw new IllegalStateException(StringBuilderUtils.concat("No episodes available for series: ", seriesId));
		}

		// Sorts the caller's list in place, so its order also changes for anyone else holding it.
		Collections.sort(contentList, new EpisodeComparator());

		for (ContentData content : contentList) {
			if (PurchaseChecker.isPlayable(content)) {
				return content;
			}
		}
		return contentList.get(0);
	}
}
