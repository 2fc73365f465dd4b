package app.client.connect.core.recording.paging

/**
 * A query read a page at a time, in the query's order.
 */
interface PagedQuery<T> {
    fun loadPage(offset: Long, limit: Long): List<T>
    fun count(): Long
}
