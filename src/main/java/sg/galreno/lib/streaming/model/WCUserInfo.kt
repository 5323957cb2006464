package sg.galreno.lib.streaming.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * User info data class
 */
data class WCUserInfo(
    val openId: String = "",
    @SerializedName("nickname")
    val nickName: String = "",
    val sex: Int = 0,
    val province: String = "",
    val city: String = "",
    val country: String = "",
    @SerializedName("headimgurl")
    val headImgUrl: String = "",
    val privilege: ArrayList<String> = ArrayList(),
    @SerializedName("unionid")
    val unionId: String = "",

    var accessToken: String = ""
): Serializable
