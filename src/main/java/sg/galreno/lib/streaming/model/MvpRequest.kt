/*
 * Groups the ids and flags for an Mvp request, with nextId and limit defaulting to 0.
 */
package sg.galreno.lib.streaming.model

data class MvpRequest(
    val userId: Int,
    val streamId: Int,
    val userPkId: Int,
    val isInPk: Boolean,
    val nextId: Int = 0,
    val limit: Int = 0,
    val isCoHost: Boolean = false
)
