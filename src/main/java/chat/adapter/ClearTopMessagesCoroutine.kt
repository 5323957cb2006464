/*
 * Removes leading chat items whose archivedTime exceeds a limit from a ChatAdapter: it counts them
 * from index 0, removes them on the calling dispatcher, then reports the removal and clears
 * isTopRemovalRunning on the main thread.
 */
package chat.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sg.galreno.lib.streaming.model.chat.ChatMessageModel

class ClearTopMessagesCoroutine(
    private val adapter: ChatAdapter,
    private val archivedTimeLimit: Long
) {

    suspend fun run() {
        var removalCount = 0
        val itemCount = adapter.itemCount
        // find items to be removed from the top
        for (i in 0 until itemCount) {
            if ((adapter.getItems()[i] as ChatMessageModel).archivedTime <= archivedTimeLimit) {
                break
            }
            removalCount++
        }

        // remove items from the top if there are any
        if (removalCount > 0) {
            repeat(removalCount) {
                adapter.getItems().removeAt(0)
            }
            withContext(Dispatchers.Main) {
                adapter.notifyItemRangeRemoved(0, removalCount)
                adapter.isTopRemovalRunning = false
            }
        }
    }
}
