package bounds

/**
 * Small list builders, value comparison and the index-overflow failure of counted loops.
 */
object CollectionIndexes {
    @JvmStatic
    fun <T> listOf(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> listOfItems(vararg items: T): List<T> = items.toList()

    /** Negative, zero or positive as [a] is below, equal to or above [b]; null comes first. */
    @JvmStatic
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)

    /** A loop's index went past Int.MAX_VALUE. */
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow")
}
