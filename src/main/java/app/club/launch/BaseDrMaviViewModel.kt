/*
 * Shared base for the app's view models, giving subclasses screen navigation, session checks and
 * app-wide event streams. Collaborators come lazily from Koin, so each is resolved on first use.
 * Most open methods only forward to AppNavigator, while session state is read from and written to
 * PreferenceStorage. Follow, reload and post events go out through named MutableLiveData instances
 * that other injectors of the same name also see. Logout first waits for the repository's logout
 * flow, then resets OneSignal and clears stored session data on a background coroutine.
 */
package app.club.launch

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.knockknock.live.R
import com.onesignal.OneSignal
import app.util.media.GlobalEventProducer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.logging3.Logger2
import app.navigation2.AppNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.result.Result
import app.profile.api.FollowerCacheRepository
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.messagescreen.ChatActivity
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.ReloadEventWrapper
import sg.galreno.lib.streaming.model.UserModel
import app.chat2.OptionsBottomSheet
import util.hasValue
import app.callbacks.BaseLiveDataViewModel

/**
 * Open so screens can subclass it; KoinComponent lets the `by inject` delegates below find the
 * Koin graph without a constructor parameter.
 */
open class BaseDrMaviViewModel: BaseLiveDataViewModel(), KoinComponent {

    val navigator by inject<AppNavigator>()
    protected val screenLauncher by inject<Navigator>()
    val preferenceStorage by inject<PreferenceStorage>()
    protected val sessionStore by inject<FollowerCacheRepository>()
    val userRepository by inject<UserRepository>()


    /**
     * The named qualifier picks one shared instance, so every component that injects the same name
     * posts to and observes the same stream.
     */
    protected val followEventProducer by inject<MutableLiveData<FollowEventWrapper>>(qualifier = named("followEventProducer"))
    protected val reloadEventProducer by inject<MutableLiveData<ReloadEventWrapper>>(qualifier = named("reloadEventProducer"))
    val maintenanceDataProducer by inject<MutableLiveData<Any?>>(qualifier = named("maintenanceDataProducer"))

    private val newPostEventProducer by inject<MutableLiveData<PostEventWrapper>>(qualifier = named("newPostEventProducer"))

    private val releaseAllKkResourcesProducer by inject<GlobalEventProducer<Boolean>>(qualifier = named("releaseAllKkResourcesProducer"))
    private val gson by inject<Gson>(qualifier = named("gson"))

    /**
     * Exposed as MutableLiveData, so observers can post as well as read; postFollowEvent posts
     * through this getter.
     */
    val followEvents: MutableLiveData<FollowEventWrapper>
        get() = followEventProducer
    val postEvents: MutableLiveData<PostEventWrapper>
        get() = newPostEventProducer

    val userProfileLiveData: LiveData<UserModel?>
        get() = preferenceStorage.observableUserProfile
    /**
     * Read-only view of the same producer; only postReloadEvent posts to it from this class.
     */
    val reloadEvents: LiveData<ReloadEventWrapper>
        get() = reloadEventProducer

    open val currentUser: UserModel?
        get() = preferenceStorage.cachedUserInfo
    /**
     * Falls back to 0 when no user is cached, so callers cannot tell "no user" from a user whose
     * id is 0.
     */
    val currentUserId: Int
        get() = preferenceStorage.cachedUserInfo?.userId ?: 0

    /**
     * This and the other open* methods below that call navigator pass their arguments through
     * unchanged, so the screen chosen depends entirely on AppNavigator.
     */
    fun openMedia(activity: Activity, mediaId: Int, type: MediaType? = null, label: String? = null, cover: View? = null) {
        navigator.openMedia(activity, mediaId, type, label, cover)
    }

    fun openUserProfile(context: Context, user: UserModel?, pageId: Int, feedSource: Int, mainTabContent: Boolean) {
        navigator.openPostList(context, user, pageId, feedSource, mainTabContent)
    }

    fun openFenleTia(activity: Context, roomId: Int, title: String?, feedSource: Int) {
        navigator.openFenleTia(activity, roomId, title, feedSource)
    }

    /**
     * Builds the intent here rather than through navigator. The private-chat extra is always true,
     * and allowSwitch is stored under the "is_tipping_enabled" key.
     */
    fun openPrivateChat(context: Context, chatId: Int, partnerUsername: String, partnerDisplayName: String, partnerAvatarUrl: String?, allowSwitch: Boolean = false) {
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtra("partner_userID", chatId)
        intent.putExtra("partner_userName", partnerUsername)
        intent.putExtra("partner_displayName", partnerDisplayName)
        intent.putExtra("partner_avatarUrl", partnerAvatarUrl)
        intent.putExtra("is_private_chat_enabled", true)
        intent.putExtra("is_tipping_enabled", allowSwitch)
        context.startActivity(intent)
    }

    fun openDialog(activity: Activity, action: Int, message: String?) {
        navigator.openScreen(activity, action, message)
    }

    fun openSplashScreen(activity: Activity, action: Boolean) {
        navigator.openSplashScreen(activity, action)
    }

    fun openScreen(activity: Activity, action: Int) {
        navigator.openObvoMex(activity, action)
    }

    fun openVerifyAccount(activity: Activity, pageId: Int = -1) {
        navigator.openVerifyAccount(activity, pageId)
    }

    fun openWallet(context: Context) {
        navigator.openWalletScreen(context)
    }

    fun openWebPage(activity: Activity, url: String, resolveInDefaultApp: Boolean = false, requestCode: Int? = null) {
        navigator.openWebPage(activity, url, resolveInDefaultApp, requestCode)
    }

    /**
     * Does nothing unless the context is an Activity; otherwise the URL goes to openShare, which
     * opens it through navigator's custom tab.
     */
    fun openUrl(context: Context?, url: String) {
        if (context is Activity) {
            openShare(context, url)
        }
    }

    /**
     * Returns false when no user is cached, so with no session every id counts as "not current".
     */
    fun isCurrentUser(targetUserId: Int): Boolean {
        preferenceStorage.cachedUserInfo?.userId?.let {
            if (targetUserId == it) {
                return true
            }
        }
        return false
    }

    /**
     * A missing cached user counts as a guest; only a cached user whose isGuest is false returns
     * false.
     */
    fun isGuestUser(): Boolean {
        if (preferenceStorage.cachedUserInfo != null) {
            if (!preferenceStorage.cachedUserInfo!!.isGuest) {
                return false
            }
        }
        return true
    }

    /**
     * Exact negation of isCurrentUser, including the no-cached-user case, which returns true.
     */
    fun isNotCurrentUser(targetUserId: Int): Boolean {
        preferenceStorage.cachedUserInfo?.userId?.let {
            if (targetUserId == it) {
                return false
            }
        }
        return true
    }

    /**
     * All three must hold: both tokens pass hasValue and the cached user exists and is not a
     * guest. Having tokens with no cached user gives false.
     */
    fun isLoggedIn(): Boolean {
        if (preferenceStorage.accessToken.hasValue() && preferenceStorage.refreshToken.hasValue()) {
            if (preferenceStorage.cachedUserInfo != null && preferenceStorage.cachedUserInfo?.isGuest == false) {
                return true
            }
        }
        return false
    }

    /**
     * Suspends until the repository's logout flow completes. Errors are logged and swallowed by
     * catch, so the later steps still run even if the server call fails.
     */
    open suspend fun logout(context: Context) {
        (context.applicationContext as KLiveApplication).chatClient?.connect()

        userRepository.logout().catch {
            Logger2.logError(it)
        }.collect {
            // Loading emissions are skipped, so only final results are logged.
            if (it !is Result.Loading) {
                Logger2.log("$it")
            }
        }

        OneSignal.h(true)
        // clearUserPrefs only launches its work, so logout can return before storage is actually
        // cleared.
        clearUserPrefs(context)

    }

    /**
     * postValue may be called from any thread; if several posts arrive before the main thread
     * dispatches, observers may see only the last one.
     */
    fun postReloadEvent(reason: ReloadEventWrapper.Reasons, actionScreen: ReloadEventWrapper.RelatedScreens, feedType: Any? = null) {
        reloadEventProducer.postValue(ReloadEventWrapper(reason, actionScreen, feedType))
    }

    /**
     * Each option checks its own permission. When the permission is missing, only the request is
     * made and the launcher is not invoked here; the permission result goes to the activity's own
     * callback.
     */
    fun showMediaSourceDialog(activity: BaseActivity) {
        OptionsBottomSheet().addOptions(
                            OptionsBottomSheet.OptionItem(activity.getString(R.string.label_camera)) {
                                val callbackIfGranted = LoginScreenLauncher(activity)
                                // the callback only runs once the permission is already granted
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 1367)
                                } else {
                                    callbackIfGranted.invoke()
                                }
                            },
                            OptionsBottomSheet.OptionItem(activity.getString(R.string.label_library)) {
                                val callbackIfGranted = RegisterScreenLauncher(activity)
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1374)
                                } else {
                                    callbackIfGranted.invoke()
                                }
                            }
        ).showDialog(activity.supportFragmentManager)
    }

    /**
     * The new followingCount is not part of the event. It is written onto the cached user and
     * saved. With no cached user, only the event is posted.
     */
    fun postFollowEvent(targetUserId: Int, following: Boolean, followingCount: Int, actionScreen: FollowEventWrapper.RelatedScreens) {
        followEvents.postValue(FollowEventWrapper(targetUserId, following, actionScreen))
        currentUser?.apply {
            this.followingCount = followingCount
            saveUserModel(this)
        }
    }

    /**
     * The expiry time is overwritten only when one is given. Passing a null user clears the cached
     * user.
     */
    open fun saveUserModel(user: UserModel?, inventoryClosestExpire: Long? = null) {
        inventoryClosestExpire?.let {
            user?.inventoryClosestExpireTime = it
        }
        preferenceStorage.cachedUserInfo = user

    }

    fun saveTokens(accessToken: String, refreshToken: String) {
        preferenceStorage.accessToken = accessToken
        preferenceStorage.refreshToken = refreshToken
    }

    /**
     * Carries id 0 and NONE for both type and screen, so observers learn only that posts changed,
     * not which post changed.
     */
    fun postPostEvent() {
        postEvents.postValue(PostEventWrapper(0, PostEventWrapper.EventType.NONE, PostEventWrapper.RelatedScreens.NONE))
    }

    /**
     * Runs on Dispatchers.IO inside viewModelScope, so the work is cancelled if the view model is
     * cleared before the coroutine runs.
     */
    protected fun clearUserPrefs(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            preferenceStorage.accessToken = null
            preferenceStorage.refreshToken = null
            preferenceStorage.cachedUserInfo = null
            preferenceStorage.lastTimeSyncFollowerList = 0
            preferenceStorage.numberNotificationUnread = 0
            // Also empties the follower cache so a later session does not reuse the previous
            // user's data.
            sessionStore.clearCache()
            // clear all notifications
            (context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()
        }
    }

    /**
     * Does nothing if the application object is not KLiveApplication.
     */
    fun reinitializeOneSignal(context: Context) {
        if (context.applicationContext is KLiveApplication) {
            (context.applicationContext as KLiveApplication).initOneSignal()
            Logger2.info("force re-initialize one signal")
        }
    }

    /**
     * Uses the network's country ISO and falls back to the device locale's country when that is
     * empty. The match against stored countries ignores case, so "sg" matches isoCode "SG".
     */
    fun detectCountry(activity: Context, defaultToSingapore: String?): Country? {
        val manager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var network_iso_code: String? = manager.networkCountryIso
        if (TextUtils.isEmpty(network_iso_code)) {
            @Suppress("DEPRECATION") val locale = activity.resources.configuration.locale
            network_iso_code = locale.country
        }
        for (item in preferenceStorage.countries) {
            val isoCode = item.isoCode
            if (isoCode.equals(network_iso_code, ignoreCase = true)) {
                return item
            }
        }
        // Reached when nothing matches, including when the stored list is empty, so the result is
        // never null despite the nullable return type.
        return Country("SG", "Singapore", "+65")
    }

    fun getCountries(): List<Country> {
        return preferenceStorage.countries
    }

    open fun openLikedList(activity: Context, groupId: Int, openModalStyle: Boolean = false) {
        navigator.openLikedList(activity, groupId, openModalStyle)
    }

    fun openComments(context: Context, targetId: Int, commentType: CommentType, feedSource: Int) {
        navigator.openComments(context, targetId, commentType, feedSource,)
    }

    fun openEditPost(activity: Activity, requestCode: Int, scheduleTime: Int, address: String?, city: String?, country: String?, youtube: String?, latitude: Double, longitude: Double, radius: Int) {
        navigator.openEditPost(activity, requestCode,scheduleTime, address, city, country, youtube, latitude, longitude, radius)
    }

    /**
     * Opens home before finishing, so the user lands on home instead of whatever was below this
     * activity.
     */
    fun closeActivity(activity: Activity) {
        navigator.openHome(activity)
        activity.finish()
    }

    fun openSession(activity: Activity, clearAll: Boolean = false, clearTop: Boolean = false) {
        navigator.openLoginScreen(activity, clearAll, clearTop)
    }

    fun openVideoRecorder(activity: Activity, show: Boolean = true) {
        navigator.openVideoRecorder(activity, show)
    }

    /**
     * Emits true on the release producer before launching the viewer. The launch goes through
     * screenLauncher (Navigator), not navigator, and popupAfterExit is passed as allowSwipe.
     */
    fun openViewer(activity: Activity, slug: String, media: String? = null, transitionContainer: View? = null, popupAfterExit: Boolean = true) {
        releaseAllKkResourcesProducer.emit(true)
        screenLauncher.openViewer(activity, slug, media, transitionContainer, allowSwipe = popupAfterExit)
    }

    fun openShare(activity: Activity, url: String, title: String? = "") {
        navigator.openCustomTab(activity, url, title)
    }

}
