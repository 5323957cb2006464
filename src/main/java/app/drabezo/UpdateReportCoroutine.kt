/*
 * Sets the report flag on the post or stream with the given id and refreshes only that row with a
 * report-changed payload on the main thread.
 */
package app.drabezo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.galreno.lib.streaming.customview.prelive.PreLiveScreenAdapter

class UpdateReportCoroutine(
    private val adapter: DrabeZoAdapter,
    private val postId: Int,
    private val newReport: Boolean
) {
    suspend operator fun invoke() {
        val position = DrabeZoAdapter.findPositionById(adapter, postId)
        val item = adapter.getItem(position)
        // If no item comes back for the position, nothing is changed or refreshed.
        if (item != null) {
            item.post?.isReport = newReport
            item.stream?.isReported = newReport
            withContext(Dispatchers.Main) {
                adapter.refreshItem(
                    item,
                    position,
                    PreLiveScreenAdapter.Payload.REPORT_CHANGED
                )
            }
        }
    }
}
