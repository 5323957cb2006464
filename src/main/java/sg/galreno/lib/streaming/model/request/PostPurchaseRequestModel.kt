/*
 * Holds only postId and has no SerializedName, so Gson uses the property name as the key.
 */
package sg.galreno.lib.streaming.model.request

data class PostPurchaseRequestModel(
    val postId: Int
)
