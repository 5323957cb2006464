package app.autolink

import android.util.Patterns

/**
 * The patterns behind the Email, Phone and Url link modes.
 */
object RegexParser {
    @JvmField val EMAIL_PATTERN: String = Patterns.EMAIL_ADDRESS.pattern()
    @JvmField val PHONE_PATTERN: String = Patterns.PHONE.pattern()
    @JvmField val URL_PATTERN: String = Patterns.WEB_URL.pattern()
}
