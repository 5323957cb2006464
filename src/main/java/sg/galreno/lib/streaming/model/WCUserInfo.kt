package sg.galreno.lib.streaming.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

/**
 * User info data class
 */
data class WCUserInfo(
    val openId: String = "",
    @b_2("nickname")
    val nickName: String = "",
    val sex: Int = 0,
    val province: String = "",
    val city: String = "",
    val country: String = "",
    @b_2("headimgurl")
    val headImgUrl: String = "",
    val privilege: ArrayList<String> = ArrayList(),
    @b_2("unionid")
    val unionId: String = "",

    var accessToken: String = ""
): Serializable
