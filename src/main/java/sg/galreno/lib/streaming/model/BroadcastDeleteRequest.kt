/*
 * Holds broadcast list ids plus a flag that selects every broadcast list.
 */
package sg.galreno.lib.streaming.model

data class BroadcastDeleteRequest(
    val isAllBroadcastList: Boolean,
    val broadcastListIds: List<Int>
)
