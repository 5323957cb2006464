package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

data class UnreadMessageCount(
        @JsonName("unreadMessageCount") val unreadMessageCount: Int
)
