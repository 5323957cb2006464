package sg.galreno.lib.streaming.model

import app.diff.ListItem

/**
 * Describes a broadcast list for display as a list item. Only isSent can change after
 * construction.
 */
data class BroadcastModel(
    val id: Int,
    val broadcastListName: String,
    val thumbnail: String,
    val totalMember: Int,
    var isSent: Boolean = false,
) : ListItem
