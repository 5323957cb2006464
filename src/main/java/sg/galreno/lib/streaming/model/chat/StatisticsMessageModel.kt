package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName as RechargeFragment

/**
 * Always messageType 2, with no avatar and the default rank and tier. Kotlin names differ from
 * their RechargeFragment keys, such as viewsCount under "totalViewers", so renaming a property
 * leaves its key unchanged.
 */
class StatisticsMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    message: String? = null,
    @RechargeFragment("slug")
    var slug: String? = null,
    @RechargeFragment("streamDuration")
    var streamDuration: Int = 0,
    @RechargeFragment("totalViewers")
    var viewsCount: Int = 0,
    @RechargeFragment("totalLikes")
    var likesCount: Int = 0,
    @RechargeFragment("totalReceivedStars")
    var totalStarsReceived: Int = 0,
    @RechargeFragment("popularityIndex")
    var popularityIndex: Int = 0,
    @RechargeFragment("promoCode")
    val promoCode: String?,
    @RechargeFragment("cartUrl")
    val cartUrl: String?,
    @RechargeFragment("isShowLike")
    val shouldShowLikeCount: Boolean = true,
    @RechargeFragment("isShowView")
    val shouldShowViewCount: Boolean = true,
    @RechargeFragment("isNetworkLow")
    var isNetworkLow: Boolean = false,

    ) : ChatMessageModel(senderUserId, senderUserName, senderDisplayName, messageType = 2, message = message)
