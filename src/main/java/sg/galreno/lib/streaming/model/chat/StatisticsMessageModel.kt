package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Always messageType 2, with no avatar and the default rank and tier. Kotlin names differ from
 * their SerializedName keys, such as viewsCount under "totalViewers", so renaming a property
 * leaves its key unchanged.
 */
class StatisticsMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    message: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("streamDuration")
    var streamDuration: Int = 0,
    @SerializedName("totalViewers")
    var viewsCount: Int = 0,
    @SerializedName("totalLikes")
    var likesCount: Int = 0,
    @SerializedName("totalReceivedStars")
    var totalStarsReceived: Int = 0,
    @SerializedName("popularityIndex")
    var popularityIndex: Int = 0,
    @SerializedName("promoCode")
    val promoCode: String?,
    @SerializedName("cartUrl")
    val cartUrl: String?,
    @SerializedName("isShowLike")
    val shouldShowLikeCount: Boolean = true,
    @SerializedName("isShowView")
    val shouldShowViewCount: Boolean = true,
    @SerializedName("isNetworkLow")
    var isNetworkLow: Boolean = false,

    ) : ChatMessageModel(senderUserId, senderUserName, senderDisplayName, messageType = 2, message = message)
