/*
 * Holds one match's range, text and mode; getUsername returns the text after the first @, or all
 * of it when there is no @, since -1 + 1 = 0.
 */
package app.autolink

import app.logging3.Logger2

class AutoLinkMatch(val start: Int, val end: Int, val matchedText: String, val matchedMode: String) {
    fun getUsername(): String {
        val at = matchedText.indexOf("@").plus(1)
        return try {
            matchedText.substring(at)
        } catch (e: IndexOutOfBoundsException) {
            Logger2.logException(e)
            ""
        }
    }

}
