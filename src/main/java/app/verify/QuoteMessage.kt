/*
 * Wraps a message in double quotes, so hi becomes "hi"; quotes already inside the message are left
 * as they are.
 */
package app.verify

object QuoteMessage : (String) -> String {

    override fun invoke(message: String) = "\"$message\""
}
