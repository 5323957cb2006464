/*
 * Describes one recipient; only userName can be reassigned after construction.
 */
package sg.galreno.lib.streaming.model

data class RecipientInfo(
    val id: Int,
    var userName: String,
    val isHost: Boolean,
    val label: String,
    val profileImage: String?,
)
