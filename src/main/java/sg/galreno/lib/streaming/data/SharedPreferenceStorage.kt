/*
 * Stores the library's settings, tokens and cached models in one private SharedPreferences file.
 * Each property is delegated to a typed preference wrapper that reads and writes a single key.
 * Gson-backed wrappers serialize the model objects. A change listener on the same file pushes four
 * of the values (notification count, private message count, chat frame and user profile) into
 * LiveData, so observers see writes made through this class or anywhere else that edits the file.
 */
package sg.galreno.lib.streaming.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.BeautyOption
import sg.galreno.lib.streaming.model.ChatFrameModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.UserModel

/**
 * The shared prefs value is passed to every delegate, so all properties read and write the same
 * file.
 */
class SharedPreferenceStorage(context: Context, gson: Gson) : PreferenceStorage {

    /**
     * On API 24 and up the file sits in device-protected storage, which can be read before the
     * user unlocks the device. Because this block is lazy, the listener is registered on first
     * access, after the changeListener field has been set.
     */
    private val prefs = lazy {
        val appContext = if (Build.VERSION.SDK_INT >= 24) {
            context.createDeviceProtectedStorageContext()
        } else context.applicationContext

        appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).apply {
            registerOnSharedPreferenceChangeListener(changeListener)
        }
    }

    /**
     * These LiveData hold no value until their key changes. Nothing fills them with the stored
     * value when the class is created.
     */
    private val userProfileMutableLiveData = MutableLiveData<UserModel?>()
    override val observableUserProfile: LiveData<UserModel?>
        get() = userProfileMutableLiveData

    private val userChatFrameMutableLiveData = MutableLiveData<ChatFrameModel?>()
    override val observableUserChatFrame: LiveData<ChatFrameModel?>
        get() = userChatFrameMutableLiveData

    private val numberNotificationUnreadMutableLiveData = MutableLiveData<Int>()
    override val numberNotificationUnreadLiveData: LiveData<Int>
        get() = numberNotificationUnreadMutableLiveData

    private val observableUnreadPrivateMessageCountMutableLiveData = MutableLiveData<Int>()
    override val observableUnreadPrivateMessageCount: MutableLiveData<Int>
        get() = observableUnreadPrivateMessageCountMutableLiveData

    // Pushes the new value of the observed preferences to their LiveData
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences, key: String? ->
        when (key ?: return@OnSharedPreferenceChangeListener) {
            // Each branch reads the value back through its delegated property and posts it. For
            // example, setting numberNotificationUnread = 3 posts 3. A null key makes the listener
            // return early, so nothing is posted.
            PREF_NUMBER_NOTIFICATION_UNREAD -> {
                numberNotificationUnreadMutableLiveData.postValue(numberNotificationUnread)
            }
            PREF_UNREAD_PRIVATE_MESSAGE_COUNT -> {
                observableUnreadPrivateMessageCountMutableLiveData.postValue(unReadPrivateMessageCount)
            }
            PREF_CACHED_USER_CHAT_FRAME -> {
                userChatFrameMutableLiveData.postValue(cachedUserChatFrame)
            }
            // The profile is read back through its Gson delegate, so the observer gets what that
            // delegate decodes from the stored data.
            PREF_CACHED_USER_PROFILE_DATA -> {
                userProfileMutableLiveData.postValue(cachedUserInfo)
            }
        }
    }
    /**
     * Calling this creates the prefs file if it does not exist yet. It adds a listener alongside
     * the internal one and does not replace it.
     */
    fun registerOnPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.value.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * The third argument is the value returned when the key is absent. Here that is 0, and it is
     * -1 for beliveId and languageCode.
     */
    override var tiktokAppVersion by IntPreference(prefs, PREF_TIKTOK_MODEL_VERSION, 0)
    override var devicesUDID by StringPreference(prefs, PREF_UUID, null)
    override var beliveId by IntPreference(prefs, PREF_BELIVE_ID, -1)
    override var accessToken by StringPreference(prefs, PREF_ACCESS_TOKEN, null)
    override var refreshToken by StringPreference(prefs, PREF_REFRESH_ACCESS_TOKEN, null)
    override var unReadPrivateMessageCount: Int by IntPreference(prefs, PREF_UNREAD_PRIVATE_MESSAGE_COUNT, 0)
    /**
     * Setting either cached model writes its key. The change listener then posts the decoded value
     * to the matching LiveData.
     */
    override var cachedUserInfo: UserModel? by CachedUserProfilePreference(prefs, gson, PREF_CACHED_USER_PROFILE_DATA)
    override var cachedUserChatFrame: ChatFrameModel? by CachedUserChatFramePreference(prefs, gson, PREF_CACHED_USER_CHAT_FRAME)
    override var numberNotificationUnread: Int by IntPreference(prefs, PREF_NUMBER_NOTIFICATION_UNREAD, 0)
    override var transStreamingSlug by StringPreference(prefs, PREF_TRANS_STREAMING_SLUG, null)
    override var lastTimeSyncFollowerList by LongPreference(prefs, PREF_LAST_TIME_SYNC_FOLLOWER_LIST)
    override var lastTimeChangeProfileAvatar by LongPreference(prefs, PREF_LAST_TIME_CHANGE_PROFILE_AVATAR)
    override var latestProfileAvatar by StringPreference(prefs, PREF_LATEST_PROFILE_AVATAR, null)

    /**
     * The beauty config and option are stored as Gson data under their own keys, using the same
     * Gson instance as the cached user models.
     */
    override var latestBeautyConfig by BeautyConfigPreference(prefs, gson, PREF_LATEST_BEAUTY_CONFIG)
    override var latestBeautyOption by BeautyOptionPreference(prefs, gson, PREF_LATEST_BEAUTY_OPTION)

    override var endpointAPI by StringPreference(prefs, PREF_API_ENDPOINT, null)


    override var tutorialShown by BooleanPreference(prefs, PREF_TUTORIAL_SHOWN, false)

    override var languageCode by IntPreference(prefs, PREF_LANGUAGE_CODE, -1)

    /**
     * Reads return 5f until a value has been written.
     */
    override var usableMemoryPercent by FloatPreference(prefs, PREF_USABLE_MEMORY_PERCENT, 5f)

    override var countries by CountriesPreference(prefs, gson, PREF_COUNTRIES)

    override var referralCode by StringPreference(prefs, PREF_REFERRAL_CODE, null)

    companion object {
        // This names the file on disk. Renaming it would leave earlier values in the old file and
        // unread.
        const val PREFERENCE_NAME = "beliveSdk"

        // Renaming a key loses its stored value. The four keys used by the listener must match the
        // keys given to their delegates, or changes are never posted.
        private const val PREF_UUID = "pref_uuid"
        private const val PREF_TIKTOK_MODEL_VERSION = "pref_tiktok_model_version"
        private const val PREF_BELIVE_ID = "pref_belive_id"
        private const val PREF_ACCESS_TOKEN = "pref_access_token"
        private const val PREF_REFRESH_ACCESS_TOKEN = "pref_refresh_access_token"
        private const val PREF_UNREAD_PRIVATE_MESSAGE_COUNT = "pref_unread_private_message_count"
        private const val PREF_CACHED_USER_PROFILE_DATA = "pref_cached_user_profile_data"
        private const val PREF_CACHED_USER_CHAT_FRAME = "pref_cached_user_chat_frame"
        private const val PREF_NUMBER_NOTIFICATION_UNREAD = "pref_number_notification_unread"

        private const val PREF_TRANS_STREAMING_SLUG = "pref_trans_streaming_slug"
        private const val PREF_LAST_TIME_SYNC_FOLLOWER_LIST = "pref_last_time_sync_follower_list"
        private const val PREF_LAST_TIME_CHANGE_PROFILE_AVATAR = "pref_last_time_change_profile_avatar"
        private const val PREF_LATEST_PROFILE_AVATAR = "pref_latest_profile_avatar"
        private const val PREF_LATEST_BEAUTY_CONFIG = "pref_latest_beauty_config"
        private const val PREF_LATEST_BEAUTY_OPTION = "pref_latest_beauty_option"
        private const val PREF_API_ENDPOINT = "pref_api_endpoint"
        private const val PREF_TUTORIAL_SHOWN = "pref_tutorial_shown"
        private const val PREF_LANGUAGE_CODE = "pref_language_code"
        private const val PREF_USABLE_MEMORY_PERCENT = "pref_usable_memory_percent"
        private const val PREF_COUNTRIES = "pref_countries"
        private const val PREF_REFERRAL_CODE = "pref_referral_code"
    }
}
