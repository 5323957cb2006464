/*
 * Maps a JSON record whose keys carry a friend prefix onto opponent-named properties; the
 * SerializedName tags, not the Kotlin names, set the wire keys.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * pkStatus falls back to 0 only when a Kotlin call leaves it out.
 */
class PKInfoModel  constructor(
    @SerializedName("friendId")
    val opponentUserId: Int,
    @SerializedName("friendUserName")
    val OpponentUserName: String,
    @SerializedName("friendDisplayName")
    val OpponentDisplayName: String,
    @SerializedName("friendUserImage")
    val opponentAvatarUrl: String,
    @SerializedName("friendStreamSlug")
    val OpponentSlug: String,
    @SerializedName("status")
    val pkStatus: Int = 0
)
