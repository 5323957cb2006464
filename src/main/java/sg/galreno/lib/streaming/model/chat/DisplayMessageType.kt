/*
 * Two display kinds, each serialized by Gson as its number in string form and holding that same
 * number in value.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class DisplayMessageType(val value: Int) {
    @SerializedName("0")
    MESSAGE_NORMAL_TYPE(0),

    @SerializedName("1")
    MESSAGE_TIPPING_TYPE(1)
}
