/*
 * Builds, when deferred, the content stream for the series' local recordings. It filters every
 * recording of the series with RecordingUtils.isLocal and loads the kept ones through the store's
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
 * Loads the episodes of the local recordings of the series
 */
public final class LocalRecordingsLoader implements rx.functions.Func0
{
	public final SeriesSeasons store;

	public LocalRecordingsLoader(SeriesSeasons store) {
		this.store = store;
	}

	@Override
	public final Object call() {
		List<Recording> localRecording = new ArrayList<Recording>();
		for (Recording recording : store.recordingUtils.getAllRecordings(store.seriesId)) {
			if (RecordingUtils.INSTANCE.isLocal(recording)) {
				localRecording.add(recording);
			}
		}
		// With no local recordings the result is an empty stream, and the recording manager is not
		// called.
		return AppUtils.isEmpty(localRecording) ?
				EmptyObservableHolder.instance() : store.recordingManager.loadContent(localRecording);
	}
}
