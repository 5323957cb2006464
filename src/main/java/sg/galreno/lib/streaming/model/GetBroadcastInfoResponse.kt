/*
 * Holds a broadcast list's ID, name and thumbnail as read-only values.
 */
package sg.galreno.lib.streaming.model

data class GetBroadcastInfoResponse(
        val id: Int,
        val broadcastListName: String,
        val thumbnail: String,
)
