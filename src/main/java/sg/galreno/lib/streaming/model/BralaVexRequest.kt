/*
 * Holds a list name, chosen user ids, an all-users flag and a filter type.
 */
package sg.galreno.lib.streaming.model

data class BralaVexRequest(
    val broadcastListName: String,
    val userIds: List<Int>,
    val isAllUser: Boolean,
    val filterType: Int,
)
