// Stand-in for the collection library's array sizing helper (carried by the app under the package
// ob): capacities that fill an allocation well, as sparse arrays grow by.
package ob

object ArrayCapacity {
    /** The smallest of (2^i - 12) / 4 entries, i from 4 to 31, that holds need; need itself past that. */
    @JvmStatic
    fun idealIntArraySize(need: Int): Int {
        for (i in 4..31) {
            if (need * 4 <= (1 shl i) - 12) return ((1 shl i) - 12) / 4
        }
        return need
    }
}
