package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

/**
 * One of a user's top fans: who they are, how much they sent and whether the viewer follows them.
 */
data class ObvoMexModel(
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("userName") var userName: String? = null,
    @SerializedName("displayName") var displayName: String? = null,
    @SerializedName("userImage") var userImage: String? = null,
    @SerializedName("level") var level: Int = 0,
    @SerializedName("totalGoldSend") var totalGoldSend: Long = 0,
    @SerializedName("isFollow") var isFollow: Int = 0,
) : ListItem
