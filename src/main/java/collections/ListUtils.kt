package collections

/**
 * List helpers that both Kotlin and Java code call. Every copy is a new ArrayList, so a change to
 * the copy never reaches the list it came from.
 */
object ListUtils {
    @JvmStatic
    fun <T> copyOf(list: Collection<T>): MutableList<T> = ArrayList(list)

    @JvmStatic
    fun <T> copy(list: Collection<T>): MutableList<T> = ArrayList(list)

    @JvmStatic
    fun <T> copyList(list: Collection<T>): MutableList<T> = ArrayList(list)

    @JvmStatic
    fun <T> toMutableList(list: Collection<T>): MutableList<T> = ArrayList(list)

    @JvmStatic
    fun <T> toMutableArrayList(list: Collection<T>): ArrayList<T> = ArrayList(list)

    @JvmStatic
    fun <T> toIterable(list: Iterable<T>): Iterable<T> = list

    /** Throws NoSuchElementException when the list is empty. */
    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()

    /** Throws NoSuchElementException when the list is empty. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    /**
     * joinToString with its optional arguments: bit 1 of [defaults] leaves out [prefix], bit 2
     * [postfix], bit 3 [limit], bit 4 [truncated], bit 5 [transform]; bit 0 [separator].
     */
    @JvmStatic
    fun <T> joinToString(
        list: Iterable<T>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        limit: Int,
        truncated: CharSequence?,
        transform: ((T) -> CharSequence)?,
        defaults: Int
    ): String = list.joinToString(
        separator = if (defaults and 1 != 0 || separator == null) ", " else separator,
        prefix = if (defaults and 2 != 0 || prefix == null) "" else prefix,
        postfix = if (defaults and 4 != 0 || postfix == null) "" else postfix,
        limit = if (defaults and 8 != 0) -1 else limit,
        truncated = if (defaults and 16 != 0 || truncated == null) "..." else truncated,
        transform = if (defaults and 32 != 0) null else transform
    )
}
