package app.viewer2

/** Moves the elements that match [predicate] to the front, each group keeping its order. */
fun <T> MutableList<T>.moveFirst(predicate: (T) -> Boolean) {
    val (first, rest) = partition(predicate)
    clear()
    addAll(first)
    addAll(rest)
}
