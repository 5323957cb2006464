package util

/**
 * Even spacing for a row of stamps: what is left of [available] once [count] items of [itemSize]
 * are placed, shared among [gaps] gaps. For example, 4 items of 50 in 230 with 4 gaps give 7.
 */
object Spacing {
    @JvmStatic
    fun fit(itemSize: Int, count: Int, available: Int, gaps: Int): Int =
        (available - itemSize * count) / gaps
}
