/*
 * Logs an auto-link click, then passes only the matched text to the holder's next callback; the
 * mode is not forwarded.
 */
package app.chat

import app.autolink.AutoLinkListener
import app.logging3.Logger2

class MessageAutoLinkListener(private val holder: TextMessageViewHolder) : AutoLinkListener {

    override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
        Logger2.debug("onAutoLinkTextClick: $autoLinkMode - $matchedText")
        holder.next(matchedText)
    }
}
