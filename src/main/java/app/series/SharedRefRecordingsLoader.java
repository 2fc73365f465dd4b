package app.series;

import com.symerex.client.rest.data.Recording;

import java.util.ArrayList;
import java.util.List;

import app.controller.AppUtils;

/**
 * Loads the episodes of recordings that carry a shared ref ID and groups them by program season
 */
public final class SharedRefRecordingsLoader implements rx.functions.Func0
{
	public final SeriesSeasons store;
	public final List<Recording> recordings;

	public SharedRefRecordingsLoader(SeriesSeasons store, List<Recording> recordings) {
		this.store = store;
		this.recordings = recordings;
	}

	@Override
	public final Object call() {
//		Obtain recordings with a shared ref ID
		List<Recording> sharedRefRecordings = new ArrayList<Recording>(recordings);
		List<Recording> sharedRefFilteredRecordings = new ArrayList<Recording>();

		for (Recording prospect : sharedRefRecordings) {
			// Recordings without a shared ref ID are skipped here. Unlike the other loaders,
			// loadContent is still called when none remain.
			if (AppUtils.hasText(prospect.shared_ref_id)) {
				sharedRefFilteredRecordings.add(prospect);
			}
		}

		// Episodes are grouped by their program's season, not their shared ref season.
		return store.recordingManager.loadContent(sharedRefFilteredRecordings)
//						Group the episodes by season
						.doOnNext(new ProgramSeasonGrouper(store))
						.toList()
						.map(new SharedRefListHandler(store))
						.toCompletable();
	}
}
