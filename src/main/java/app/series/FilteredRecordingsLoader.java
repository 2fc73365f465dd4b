/*
 * Builds, when deferred, the content stream for the series' fulfilled recordings. It takes every
 * recording from the store's recording utilities and loads the kept ones through the store's
 * recording manager.
 */
package app.series;

import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import java.util.ArrayList;
import java.util.List;

import app.controller.AppUtils;
import rx.internal.operators.EmptyObservableHolder;

/**
 * Loads the episodes of the fulfilled recordings of the series
 */
public final class FilteredRecordingsLoader implements rx.functions.Func0
{
	public final SeriesSeasons store;

	public FilteredRecordingsLoader(SeriesSeasons store) {
		this.store = store;
	}

	@Override
	public final Object call() {
		List<Recording> libraryRecordings = new ArrayList<Recording>();
		for (Recording recording : store.recordingUtils.getAllRecordings(store.seriesId)) {
			if (RecordingUtils.INSTANCE.isFulfilled(recording)) {
				libraryRecordings.add(recording);
			}
		}
		// With no fulfilled recordings, an empty stream is returned and the recording manager is
		// not called.
		return AppUtils.isEmpty(libraryRecordings) ?
				EmptyObservableHolder.instance() :
				store.recordingManager.loadContent(libraryRecordings);
	}
}
