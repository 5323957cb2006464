/*
 * Request body for sending a tip to a user, optionally tied to a post.
 */
package sg.galreno.lib.streaming.model.request

data class CreateTippingRequestModel(
    val tippingUserId: Int, val tippingAmountKey: String,
    val tippingType: Int, val postId: Int = 0) {

    enum class TippingType(val value: Int) {

        TIP_FROM_CHATBOX(0),

        TIP_FROM_POST(1);

        companion object {
            fun fromValue(value: Int): TippingType? {
                // Returns null for a value matching no constant, such as 2.
                return values().find { it.value == value }
            }
        }
    }
}
