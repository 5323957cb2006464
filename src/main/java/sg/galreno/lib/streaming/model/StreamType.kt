package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each entry's value matches the string in its annotation. No entry uses 1.
 */
enum class StreamType(val value: Int) {
    @b_2("0")
    NORMAL_LIVE(0),
    @b_2("2")
    MULTI_GUEST_LIVE(2),
    @b_2("3")
    GAME_LIVE(3),
    @b_2("4")
    VIP(4),
    @b_2("5")
    PK(5),
}
