package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each JSON name mirrors its value; keep both in step when adding entries.
 */
@Suppress("EnumEntryName")
enum class DisplayMessageType(val value: Int) {
    @JsonName("0")
    MESSAGE_NORMAL_TYPE(0),

    @JsonName("1")
    MESSAGE_TIPPING_TYPE(1)
}
