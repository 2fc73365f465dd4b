package app.client.connect.core.recording.storage

import app.client.connect.core.recording.MemoryRecordingStorage
import app.client.connect.core.recording.paging.PagedQuery
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.Recording_
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

/**
 * Keeps recordings in ObjectBox so they can be paged; series recordings, episodes and the usage
 * summary stay in memory.
 */
class RecordingDatabase(boxStore: BoxStore) : MemoryRecordingStorage() {

    val box: Box<Recording> = boxStore.boxFor(Recording::class.java)

    override fun getRecordings(): List<Recording> = box.all

    override fun getRecording(recordingId: String): Recording? =
            box.query().equal(Recording_.id, recordingId, QueryBuilder.StringOrder.CASE_SENSITIVE).build().use { it.findFirst() }

    override fun saveRecordings(recordings: List<Recording>, replaceAll: Boolean) {
        box.store.runInTx {
            if (replaceAll) box.removeAll()
            recordings.forEach { putById(it) }
        }
    }

    override fun saveRecording(recording: Recording) {
        box.store.runInTx { putById(recording) }
    }

    override fun deleteRecording(recording: Recording) {
        getRecording(recording.id)?.let { box.remove(it._objectId) }
    }

    // A recording already stored under the same id keeps its object id, so it is replaced.
    private fun putById(recording: Recording) {
        recording._objectId = getRecording(recording.id)?._objectId ?: 0L
        box.put(recording)
    }

    /**
     * Pages through a query built by RecordingManager. lastSchedulingTime is the scheduling time
     * the caller last saw; a newer one means the pages it holds are stale.
     */
    class PagedRecordingQuery(private val query: Query<Recording>, val lastSchedulingTime: Long) : PagedQuery<Recording> {
        override fun loadPage(offset: Long, limit: Long): List<Recording> = query.find(offset, limit)
        override fun count(): Long = query.count()
    }

    companion object {
        var queryCount: Long = 0L
    }
}
