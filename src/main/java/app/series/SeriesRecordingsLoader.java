package app.series;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.rest.data.Recording;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.controller.AppUtils;
import app.logging.AppLogger;
import app.util.StringBuilderUtils;

/**
 * Loads the recordings of the series and groups their episodes by season
 */
public final class SeriesRecordingsLoader implements rx.functions.Func0
{
	public final SeriesSeasons store;

	public SeriesRecordingsLoader(SeriesSeasons store) {
		this.store = store;
	}

	/**
	 * Fetches the series recordings and then merges them with their respective episodes.
	 */
	@Override
	public final Object call() {
		// The store is reset before fetching so a repeat call does not mix in an earlier load.
		// This happens even when no recordings are found.
		store.allContent = new ArrayList<>();
		store.contentBySeason = new HashMap<>();
		List<Recording> recordings = store.recordingUtils.getRecordings(store.seriesId);

		if (AppUtils.isEmpty(recordings)) {
			return rx.Completable.complete();
		}

		AppLogger.getInstance().log(SeriesSeasons.TAG,
				EventConstants.LogLevel.DEBUG,
				StringBuilderUtils.builder("Recordings found: ").append(recordings.size()).toString());
		// Both loaders get the same recordings and fill the same contentBySeason map, one by
		// shared ref season and one by program season.
		return rx.Completable.merge(new rx.Completable[] {
//				Load the episodes of the recordings by shared ref and by program
				rx.Completable.defer(new BatchedSharedRefLoader(store, recordings)),
				rx.Completable.defer(new SharedRefRecordingsLoader(store, recordings))})
				.doOnCompleted(new SeasonsLoadedAction(store));
	}
}
