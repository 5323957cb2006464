/*
 * Lists live stream kinds with their Int codes; Gson reads and writes each kind as its quoted code
 * string.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

enum class StreamType(val value: Int) {
    @SerializedName("0")
    NORMAL_LIVE(0),
    @SerializedName("2")
    MULTI_GUEST_LIVE(2),
    @SerializedName("3")
    GAME_LIVE(3),
    @SerializedName("4")
    VIP(4),
    @SerializedName("5")
    PK(5),
}
