package sg.galreno.lib.streaming.model

import json.JsonName

data class UnreadMessageCount(
        @JsonName("unreadMessageCount") val unreadMessageCount: Int
)
