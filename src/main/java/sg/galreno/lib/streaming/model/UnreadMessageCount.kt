package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class UnreadMessageCount(
        @SerializedName("unreadMessageCount") val unreadMessageCount: Int
)
