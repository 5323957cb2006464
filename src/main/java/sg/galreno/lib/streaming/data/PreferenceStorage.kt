/*
 * Declares the persisted app state as plain properties, plus four observable values the UI can
 * watch: the profile, the chat frame and two unread counts. Reads and writes use property syntax,
 * so the backing store stays behind the interface.
 */
package sg.galreno.lib.streaming.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.BeautyOption
import sg.galreno.lib.streaming.model.ChatFrameModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.UserModel

/**
 * What the app keeps on the device between runs: the session (tokens, user), counters, settings.
 * SharedPreferenceStorage is the implementation.
 */
interface PreferenceStorage {
    val observableUserProfile: LiveData<UserModel?>
    val observableUserChatFrame: LiveData<ChatFrameModel?>
    val numberNotificationUnreadLiveData: LiveData<Int>
    /**
     * Typed MutableLiveData, so any holder of the interface can set it, unlike the three read-only
     * LiveData above.
     */
    val observableUnreadPrivateMessageCount: MutableLiveData<Int>

    var tiktokAppVersion: Int
    var devicesUDID: String?
    var beliveId: Int
    var accessToken: String?
    var refreshToken: String?
    var unReadPrivateMessageCount: Int
    var cachedUserInfo: UserModel?
    var cachedUserChatFrame: ChatFrameModel?
    var numberNotificationUnread: Int
    var transStreamingSlug: String?
    var lastTimeSyncFollowerList: Long
    var lastTimeChangeProfileAvatar: Long
    var latestProfileAvatar: String?
    var latestBeautyConfig: BeautyConfig
    /**
     * Non-null, like latestBeautyConfig and countries, so an implementation must return a value
     * even before anything has been stored.
     */
    var latestBeautyOption: BeautyOption
    var endpointAPI: String?
    var tutorialShown: Boolean
    var languageCode: Int
    var usableMemoryPercent: Float
    var countries: List<Country>
    var referralCode: String?
}
