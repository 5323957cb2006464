package app.config

import com.google.gson.annotations.SerializedName as b_2

/**
 * Flags default to true except isObs and the unannotated ones, which default to false.
 * streamQuality and isOBSStreaming are var, so they can change after construction.
 */
data class BeliveFeaturesConfig(
    @b_2("watcherList")
    val isWatcherList: Boolean = true,

    @b_2("beautyFilter")
    val isBeautyFilter: Boolean = true,

    @b_2("floatingText")
    val isFloatingText: Boolean = true,

    @b_2("shareButton")
    val isShareButton: Boolean = true,

    @b_2("streamQuality")
    var streamQuality: Int = 1,

    @b_2("streamPassword")
    val isStreamPassword: Boolean = true,

    @b_2("allowPictureInPicture")
    val isAllowPictureInPicture: Boolean = true,

    @b_2("obs")
    val isObs: Boolean = false,

    @b_2("shoppingCart")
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
