package app.config

import com.google.gson.annotations.SerializedName

/**
 * Flags default to true except isObs and the unannotated ones, which default to false.
 * streamQuality and isOBSStreaming are var, so they can change after construction.
 */
data class BeliveFeaturesConfig(
    @SerializedName("watcherList")
    val isWatcherList: Boolean = true,

    @SerializedName("beautyFilter")
    val isBeautyFilter: Boolean = true,

    @SerializedName("floatingText")
    val isFloatingText: Boolean = true,

    @SerializedName("shareButton")
    val isShareButton: Boolean = true,

    @SerializedName("streamQuality")
    var streamQuality: Int = 1,

    @SerializedName("streamPassword")
    val isStreamPassword: Boolean = true,

    @SerializedName("allowPictureInPicture")
    val isAllowPictureInPicture: Boolean = true,

    @SerializedName("obs")
    val isObs: Boolean = false,

    @SerializedName("shoppingCart")
    val isShoppingCart: Boolean = true,

    val allowHighQuality: Boolean = false,

    val allowForceUpdate: Boolean = false,

    val largeTopPadding: Boolean = false,

    val shouldSnsOthersDirectly: Boolean = false,

    var isOBSStreaming: Boolean = false,

    val isFacebookLive: Boolean = false,

    val isBuildHasSml: Boolean = false,

    val isStreamFacebook: Boolean = false,
)
