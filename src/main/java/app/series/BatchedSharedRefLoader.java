/*
 * Builds, when deferred, a Completable that looks up the shared refs of the given recordings and
 * files each resulting episode in the store under its shared ref's season number. Distinct shared
 * ref IDs are loaded in batches and flattened into single items, and the full episode list then
 * goes to SharedRefListHandler.
 */
package app.series;

import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import java.util.ArrayList;
import java.util.List;

import app.controller.AppUtils;
import rx.internal.operators.EmptyObservableHolder;

/**
 * Batched retrieval of the shared refs of the recordings, grouping the resulting episodes by season.
 */
public final class BatchedSharedRefLoader implements rx.functions.Func0
{
	public final SeriesSeasons store;
	public final List<Recording> recordings;

	public BatchedSharedRefLoader(SeriesSeasons store, List<Recording> recordings) {
		this.store = store;
		this.recordings = recordings;
	}

	@Override
	public final Object call() {
		List<Recording> sharedRefRecordings = new ArrayList<Recording>(recordings);
		rx.Observable episodes;

//		Nothing to look up without recordings
		if (AppUtils.isEmpty(sharedRefRecordings)) {
			episodes = EmptyObservableHolder.instance();
		} else {
//			Obtain distinct shared ref ids
			List<String> sharedRefs = new ArrayList<String>();
			for (Recording recording : sharedRefRecordings) {
				// Recordings without a shared ref ID are skipped and repeated IDs are kept once,
				// so IDs A, A, B and a blank one give [A, B].
				if (AppUtils.hasText(recording.shared_ref_id) && !sharedRefs.contains(recording.shared_ref_id)) {
					sharedRefs.add(recording.shared_ref_id);
				}
			}

			episodes = AppUtils.isEmpty(sharedRefs) ?
					EmptyObservableHolder.instance() :
//					In batches of 50
					RecordingUtils.INSTANCE.batchLoadSharedRefs(sharedRefs, 50)
							.concatMapIterable(SharedRefBatchFunction.INSTANCE)
							.flatMap(SharedRefItemFunction.INSTANCE);
		}

		// An empty source still reaches the handler, because toList emits an empty list for it.
		return episodes.doOnNext(new SeasonGroupingAction(store))
				.toList()
				.map(new SharedRefListHandler(store))
				.toCompletable();
	}
}
