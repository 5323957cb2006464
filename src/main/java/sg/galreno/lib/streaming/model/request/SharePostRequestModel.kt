/*
 * Carries the data for sharing a post, with location, address and tagged users defaulting to
 * empty.
 */
package sg.galreno.lib.streaming.model.request

data class SharePostRequestModel(
    val title: String,
    val sharePostId: Int,
    val isKnok: Boolean = false,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val tagUsers: String? = null,
)
