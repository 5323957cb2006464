package app.config

import com.google.gson.annotations.SerializedName as b_2

/**
 * Flags default to true except hasObs and the four unannotated ones, which default to false.
 * streamQuality and isOBSStreaming are var, so they can change after construction.
 */
data class BeliveFeaturesConfig(
    @b_2("watcherList")
    val watcherList: Boolean = true,

    @b_2("beautyFilter")
    val beautyFilter: Boolean = true,

    @b_2("floatingText")
    val floatingText: Boolean = true,

    @b_2("shareButton")
    val shareButton: Boolean = true,

    @b_2("streamQuality")
    var streamQuality: Int = 1,

    @b_2("streamPassword")
    val streamPassword: Boolean = true,

    @b_2("allowPictureInPicture")
    val allowPip: Boolean = true,

    @b_2("obs")
    val hasObs: Boolean = false,

    @b_2("shoppingCart")
    val shoppingCart: Boolean = true,

    val allowHighQuality: Boolean = false,

    val allowForceUpdate: Boolean = false,

    val shouldSnsOthersDirectly: Boolean = false,

    var isOBSStreaming: Boolean = false,
)
