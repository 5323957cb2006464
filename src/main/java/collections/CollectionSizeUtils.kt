package collections

/**
 * The capacity to give a list that is built from [items]: their count when it is known, else
 * [default].
 */
object CollectionSizeUtils {
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default

    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int = sizeOrDefault(items, default)
}
