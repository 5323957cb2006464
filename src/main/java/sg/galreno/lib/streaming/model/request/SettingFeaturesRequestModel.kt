package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * The settings screen's privacy and notification switches. The on/off switches that the
 * UserModel holds as Booleans go out as 1 or 0, except the call and nearby ones.
 */
class SettingFeaturesRequestModel {
    @SerializedName("userId") var mUserId: String? = null
    @SerializedName("videoCall") var mVideoCall = true
    @SerializedName("voiceCall") var mVoiceCall = true
    @SerializedName("messaging") var mMessaging = 1
    @SerializedName("searchable") var mSearchable = 1
    @SerializedName("hideMessageDetails") var mHideMessageDetails = 0
    @SerializedName("language") var mLanguage = 0
    @SerializedName("nearbyFeature") var mNearbyFeature = false
    @SerializedName("notificationSound") var mNotificationSound = 1
    @SerializedName("notification") var mNotification = 1
    @SerializedName("liveNotification") var liveNotification = 1
}
