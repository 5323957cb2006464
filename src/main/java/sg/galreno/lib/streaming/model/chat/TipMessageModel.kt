/*
 * Holds a tip's post id, tipping and receiving usernames, and amount.
 */
package sg.galreno.lib.streaming.model.chat

data class TipMessageModel(
    val postId: Int = 0,
    val usernameTipping: String? = "",
    val usernameReceived: String? = "",
    val amount: Int
)
