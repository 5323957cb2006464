package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * A user as the API sends it: the own profile (userInfo of a login or user detail), a stream's
 * host, a follower. Every field has a default, so a partial object parses and can be built in code.
 */
data class UserModel(
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("userName") var userName: String? = null,
    @SerializedName("displayName") var displayName: String? = null,
    @SerializedName("avatarUrl") var avatarUrl: String? = null,
    @SerializedName("about") var about: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("doB") var doB: String? = null,
    @SerializedName("countryCode") var countryCode: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("phoneCountryPrefix") var phoneCountryPrefix: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("level") var level: Int = 0,
    @SerializedName("levelVip") var levelVip: Int = 0,
    @SerializedName("badgeUrl") var badgeUrl: String? = null,
    @SerializedName("rank") var rank: Int = 0,
    @SerializedName("totalBean") var totalBean: Long = 0,
    @SerializedName("totalGold") var totalGold: Long = 0,
    @SerializedName("followerCount") var followerCount: Int = 0,
    @SerializedName("followingCount") var followingCount: Int = 0,
    @SerializedName("isFollowing") var isFollowing: Boolean = false,
    @SerializedName("isGuest") var isGuest: Boolean = false,
    @SerializedName("ghost") var ghost: Boolean = false,
    @SerializedName("isInStreamUser") var isInStreamUser: Boolean = false,
    @SerializedName("verifyPhoneNumber") var verifyPhoneNumber: Boolean = false,
    @SerializedName("webProfileUrl") var webProfileUrl: String? = null,
    @SerializedName("language") var language: Int = 0,
    @SerializedName("channelType") var channelType: Int = 0,
    @SerializedName("redemptionPoints") var redemptionPoints: Long = 0,
    @SerializedName("notification") var notification: Boolean = true,
    @SerializedName("liveNotification") var liveNotification: Boolean = true,
    @SerializedName("notificationSound") var notificationSound: Boolean = true,
    @SerializedName("messaging") var messaging: Boolean = true,
    @SerializedName("hideMessageDetails") var hideMessageDetails: Boolean = false,
    @SerializedName("voiceCall") var voiceCall: Boolean = true,
    @SerializedName("videoCall") var videoCall: Boolean = true,
    @SerializedName("nearbyFeature") var nearbyFeature: Boolean = false,
    @SerializedName("searchable") var searchable: Boolean = true,
    @SerializedName("profilePageAnimation") var profilePageAnimation: String? = null,
    @SerializedName("streamThumbnailFrame") var streamThumbnailFrame: String? = null,
    @SerializedName("isOBSStreaming") var isOBSStreaming: Boolean = false,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("lastEnterDate") var lastEnterDate: Long = 0,
    @SerializedName("lastExitDate") var lastExitDate: Long = 0,
    @SerializedName("dailyWatchDuration") var dailyWatchDuration: Long = 0,
    /** When the closest inventory item expires (epoch ms); the cached copy is stale from then on. */
    @SerializedName("inventoryClosestExpireTime") var inventoryClosestExpireTime: Long = 0,
    @SerializedName("userPoint") var userPoint: Long = 0,
    @SerializedName("pointToNext") var pointToNext: Long = 0,
    @SerializedName("prevLevelPoint") var prevLevelPoint: Long = 0,
    /** Free gifts the user may still send today. */
    @SerializedName("freeGiftAmountLeft") var freeGiftAmountLeft: Int = 0,
    @SerializedName("profileEmail") var profileEmail: String? = null,
    @SerializedName("profilePhone") var profilePhone: String? = null,
    @SerializedName("lastDateChangeAvatar") var lastDateChangeAvatar: Long = 0,
    @SerializedName("subscribersCount") var subscribersCount: Int = 0,
    @SerializedName("totalGoldFans") var totalGoldFans: Long = 0,
) : java.io.Serializable {
    /** The gender as the enum; an unknown or missing value is Secret. */
    val genderNotNull: Gender get() = Gender.fromValue(gender)

    /** A cached profile whose closest inventory expiry has passed needs a fresh copy. */
    fun isExpired(): Boolean = inventoryClosestExpireTime in 1..System.currentTimeMillis()
}
