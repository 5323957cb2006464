package text

/**
 * Emptiness and prefix checks on strings, for Kotlin and Java callers alike.
 */
object StringChecks {
    /** True when [text] has no characters or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /** True for null, for "" and for whitespace only. */
    @JvmStatic
    fun isBlankString(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** True for null and for "". */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * Whether [text] begins with [prefix]; bit 1 of [defaults] set means [ignoreCase] was not given
     * and the check is case-sensitive.
     */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean, defaults: Int): Boolean =
        text.startsWith(prefix, ignoreCase = if (defaults and 2 != 0) false else ignoreCase)
}
