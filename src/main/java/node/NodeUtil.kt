package node

/**
 * Maps a BeautyEffect category to how the effect engine applies it: 0 face reshape, 1 beautify,
 * 2 other beauty nodes (all three are compose nodes), 3 filter, 4 sticker, 5 lip and 6 eye makeup.
 */
object NodeUtil {
    fun getNodeType(category: Int): Int = category - 1

    /** The compose node of the category; makeup resource paths contain it. */
    fun getNodeName(category: Int): String = when (category) {
        1 -> "reshape_live"
        2 -> "beauty_Android_live"
        3 -> "beauty_4Items"
        6 -> "lip"
        7 -> "eyeshadow"
        else -> ""
    }
}
