package app.login2

/**
 * Small text helpers for names, user names and links shown or sent by the app.
 */
object TextSanitizer {

    /** True for null, empty or blank text (the "null" text a server may send counts as empty). */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean =
        text == null || text.isBlank() || text.toString().trim().equals("null", ignoreCase = true)

    /** Trims the text and drops control characters; null stays null. */
    @JvmStatic
    fun sanitize(text: String?): String? =
        text?.filterNot { Character.isISOControl(it) }?.trim()

    /** Adds https:// to a link that has no scheme. */
    @JvmStatic
    fun toStandardUrl(url: String): String {
        val trimmed = url.trim()
        return if (trimmed.contains("://")) trimmed else "https://$trimmed"
    }

    /** The user name an email stands for: its local part, letters, digits, dots and underscores only. */
    @JvmStatic
    fun toUserName(email: String?): String =
        email.orEmpty().substringBefore('@').filter { it.isLetterOrDigit() || it == '.' || it == '_' }
}
