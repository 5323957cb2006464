/*
 * Sets up the app process and holds state that the rest of the app reaches through this object.
 * onCreate starts Koin and pulls in the repositories and chat client, then builds the ExoPlayer
 * disk cache sized by device memory. It then starts the Tiktok, AppsFlyer, Adjust, OneSignal and
 * WeChat integrations and launches a repeating maintenance check. Process lifecycle callbacks
 * refresh the cached user on later foregrounds and release the chat client on destroy.
 * connectChatServer routes chat connection, progress and system messages into tracking and
 * session-error LiveData. Whether a user is logged in is decided only by whether preferenceStorage
 * holds cachedUserInfo.
 */
package sg.galreno.klive

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.util.LruCache

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.appsflyer.AppsFlyerLib
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tiktok.core.util.UnzipTask

import java.io.File

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
import app.deeplink.DeepLinkHandler
import deeplink.AppsFlyerDeepLinkListener
import app.chat3.ChatController
import app.chat3.ChatCounters
import app.chat3.ConnectionListener
import app.chat3.GameEventListener
import app.chat3.MessageListener
import app.chat3.ProgressListener
import app.push.PushClickHandler
import app.login2.localeIndex
import videocache.CacheHolder
import app.util.ContextUtils
import startup.BackgroundInitTask
import app.attrids.ExternalFilterStarter
import app.attrids.KoinStarter
import app.attrids.MaintenanceScheduler
import app.beauty.TiktokInitCallback
import logging.Logger
import config.SdkConfig
import app.config2.AppConfig
import thumbnail.ThumbnailCache

import sg.galreno.extralib.xhookwrapper.XHookWrapper
import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.customview.imageSpanWidget.ImageSpanBitmapPool
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.GiftSelectionEventWrapper
import sg.galreno.lib.streaming.model.LogSendRTMMessage
import sg.galreno.lib.streaming.model.MaintenanceModel
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.RTMLogModel
import sg.galreno.lib.streaming.model.ReloadEventWrapper
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

import org.json.JSONException
import org.json.JSONObject

class KLiveApplication : StreamingApplication(), LifecycleObserver {

    /**
     * Stays null until injectDependencies runs in onCreate, so every read uses safe calls and
     * treats null as "no user".
     */
    var preferenceStorage: PreferenceStorage? = null
    /**
     * Assigned in initWeChat during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wxApi: IWXAPI
    var appLayerRepository: AppLayerRepository? = null
    var userRepository: UserRepository? = null

    /**
     * Access Chat Client
     */
    var chatClient: ChatController? = null
    /**
     * Holds the latest tracking coroutine started by the game listener in connectChatServer, so a
     * new failure can cancel the previous one.
     */
    var chatJob: Job? = null

    /**
     * Created on first use by ProxyCacheHolder.getProxy and then reused for the rest of the
     * process.
     */
    var proxyCache: HttpProxyCacheServer? = null

    /**
     * App-wide event streams; any component holding the application can post to them or observe
     * them.
     */
    val postEvents = MutableLiveData<PostEventWrapper>()
    val followEvents = MutableLiveData<FollowEventWrapper>()
    val reloadEvents = MutableLiveData<ReloadEventWrapper>()
    val maintenanceEvents = MutableLiveData<MaintenanceModel>()
    val giftSelectionEvents = MutableLiveData<GiftSelectionEventWrapper>()

    val loginEvents = GlobalEventProducer<Boolean>()

    /**
     * Built during field initialisation, before onCreate, so it receives an application whose
     * injected fields are still null.
     */
    val deepLinkHandler = DeepLinkHandler(this)

    /**
     * Lets onAppForegrounded skip the user-detail refresh on the first ON_START, which comes right
     * after onCreate.
     */
    private var firstStart = true

    override fun getUserId(): Int {
        // Returns 0 when no user is cached, for example before login or before dependencies are
        // injected.
        return preferenceStorage?.cachedUserInfo?.userId ?: 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Logger.debug("************* application go into backgrounded, state = ${getLifecycleState()}")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Logger.debug("************* application go to foreground, state = ${getLifecycleState()}")
        if (!firstStart) {
            // Only later returns from the background refresh the profile; the first start relies
            // on whatever is already cached.
            getUserDetail()
        }
        completionCallback?.invoke()
        // Cleared after the callback so that every following ON_START counts as a return to the
        // foreground.
        firstStart = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A locale change may alter localeIndex, so the server language is checked again here.
        checkToUpdateLanguageToServer()
    }
    override fun onCreate() {
        // Koin
        startKoin(KoinStarter(this))

        // startKoin must come before super.onCreate and injectDependencies, because their get()
        // calls resolve from the started Koin context.
        super.onCreate()
        // Must run before the code below that reads preferenceStorage, such as the Tiktok version
        // check, the OneSignal tags and the language check.
        injectDependencies()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        AppConfig.enabled = true

        // ExoPlayer Cache
        HttpResponseCache.install(File(applicationContext.cacheDir, "http"), 134217728)
        // Holds at most ten thumbnails; onTrimMemory clears it.
        ThumbnailCache.lruCache = LruCache(10)
        // Total memory divided by 1024³; the tiers below compare against this figure.
        val maxSpaceToUse = ContextUtils.getTotalMemory(this).toDouble() / (1024 * 1024 * 1024)
        // Worked example: a figure of 4.5 falls in the 3.0 tier, giving 150·1024·1024 = 157286400
        // bytes. A figure below 2.0 gives 0, so the evictor is created with a zero size.
        val maxExoSize = when {
            maxSpaceToUse >= 7.0 -> 400 * 1024 * 1024
            maxSpaceToUse >= 5.0 -> 300 * 1024 * 1024
            maxSpaceToUse >= 3.0 -> 150 * 1024 * 1024
            maxSpaceToUse >= 2.0 -> 80 * 1024 * 1024
            else -> 0
        }
        CacheHolder.leastRecentlyUsedCacheEvictor =
            LeastRecentlyUsedCacheEvictor(maxExoSize.toLong())
        // The evictor and database provider must exist before SimpleCache, which takes both.
        CacheHolder.exoDatabaseProvider = ExoDatabaseProvider(applicationContext)
        CacheHolder.simpleCache =
            SimpleCache(
                File(cacheDir, "exoplayer"),
                CacheHolder.leastRecentlyUsedCacheEvictor,
                CacheHolder.exoDatabaseProvider)
        CacheHolder.httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        // Reads go to SimpleCache first, cached files are read through FileDataSource, and misses
        // fall through to the HTTP factory, which follows cross-protocol redirects.
        CacheHolder.cacheDataSource = CacheDataSource.Factory()
            .setCache(CacheHolder.simpleCache)
            .setUpstreamDataSourceFactory(CacheHolder.httpDataSourceFactory)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .createDataSource()

        // Tiktok
        thread(block = BackgroundInitTask(this))
        Logger.info("Tiktok SDK Model: ${preferenceStorage?.tiktokAppVersion}")
        // A missing version counts as 0, so the resource unzip runs whenever no version is stored
        // or the stored one is below the threshold.
        if ((preferenceStorage?.tiktokAppVersion ?: 0) < 9721) {
            val callback = ExternalFilterStarter(this)
            UnzipTask(TiktokInitCallback(this, callback)).execute("resource")
        } else {
            Logger.info("Tiktok SDK available")
        }
        // AppsFlyer
        AppsFlyerLib.getInstance().init(SdkConfig.getInstance().appsFlyerDevKey, null, this)
        val appsFlyerDeepLinkCallback = AppsFlyerDeepLinkListener(this)
        // The deep-link listener is subscribed before start so it is in place when AppsFlyer
        // begins reporting.
        AppsFlyerLib.getInstance().subscribeForDeepLink(appsFlyerDeepLinkCallback)
        AppsFlyerLib.getInstance().start(this)

        Adjust.onCreate(
            AdjustConfig(
                this,
                SdkConfig.getInstance().adjustAppToken,
                if ("pro" == "pro") AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX
            )
        )
        // Forwards every activity resume and pause to Adjust through the nested callbacks class.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        initOneSignal()
        initWeChat()
        checkToUpdateLanguageToServer()

        val processLifecycleOwner = ProcessLifecycleOwner.get()
        // Re-initialises the pool only when it is not already bound to the process owner, so the
        // observer is not added twice.
        if (ImageSpanBitmapPool.lifecycleOwner != processLifecycleOwner) {
            ImageSpanBitmapPool.reset(false)
            ImageSpanBitmapPool.lifecycleOwner = processLifecycleOwner
            ImageSpanBitmapPool.observer = ImageSpanBitmapPool.MyObserver()
            ImageSpanBitmapPool.lifecycleOwner!!.lifecycle.addObserver(ImageSpanBitmapPool.observer!!)
        }

        if ("release" != "skipMaintenance") {
            // The literal comparison above is always true, so this loop runs for the whole life of
            // the process on the main dispatcher.
            val startMaintenanceCheck = MaintenanceScheduler(this)
            // first check after 2 s, then every minute
            GlobalScope.launch(Dispatchers.Main) {
                delay(2000)
                while (true) {
                    startMaintenanceCheck()
                    delay(60000)
                }
            }
        }

        initxHook()
    }

    private fun initxHook() {
        XHookWrapper.nativeEnableDebug(false)
        try {
            // Any error from loading the library is swallowed, and nativeHook is called either
            // way.
            System.loadLibrary("ksylive")
        } catch (t: Throwable) {
        }
        XHookWrapper.nativeHook(this.hashCode(), true, true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.debug("************* application is Destroyed, state = ${getLifecycleState()}")
        // Safe call: nothing happens if injection never set the client.
        chatClient?.release()
    }

    override fun onTrimMemory(level: Int) {
        Logger.tree.log("onTrimMemory")
        // Clears the thumbnail cache on every trim level before passing the event on.
        ThumbnailCache.lruCache.evictAll()
        super.onTrimMemory(level)
    }

    fun checkToUpdateLanguageToServer() {
        val languageCode = localeIndex
        Logger.info("LANGUAGE CODE $languageCode - ${preferenceStorage?.languageCode}")
        // Sends an update only for a logged-in user whose saved code differs from the current
        // locale.
        if (isUserLoggedIn() && languageCode != preferenceStorage?.languageCode) {
            // The code is saved before the request, so a later call with the same locale sends
            // nothing, whether or not this request succeeded.
            preferenceStorage?.languageCode = languageCode
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                val updateLanguageFlow = appLayerRepository?.updateLanguage(languageCode)
                // Errors from the flow are logged and end collection; only Success results are
                // read, and they are expected to carry a Boolean.
                updateLanguageFlow?.catch { error -> Logger.error(error) }?.collect { result ->
                    when (result) {
                        is Result.Success<*> -> {
                            val value = result.data as Boolean
                            Logger.info(value.toString())
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun connectChatServer() {
        if (!isUserLoggedIn()) return
        if (isUserLoggedIn()) {
            FirebaseCrashlytics.getInstance().setUserId(getUserId().toString())
        }
        // All setup below runs on the IO dispatcher. connect is called before the cached user is
        // read, so it happens even if that user is then missing and the coroutine returns.
        GlobalScope.launch(Dispatchers.IO) {
            chatClient?.connect()
            val userModel = preferenceStorage?.cachedUserInfo ?: return@launch
            val userName = userModel.userName.orEmpty()
            Logger.tree.log("login chat | with $userName")

            chatClient?.setConnectionListener(object : ConnectionListener {
                override fun onConnected() {
                    Logger.tree.log("login chat | success with $userName")
                    if (isUserLoggedIn()) {
                        sendTracking(userName, "RTM LOGIN", "SUCCESS")
                    }
                    // Resets the shared counter that onError compares against 1000.
                    ChatCounters.attempts = 0
                }

                override fun onError(i: Int) {
                    Logger.tree.log("login chat | failed with $userName")
                    if (isUserLoggedIn()) {
                        // Failures are tracked only while the counter plus one stays under 1000;
                        // this listener never increments the counter.
                        if (ChatCounters.attempts + 1 < 1000) {
                            sendTracking(
                                userName,
                                "RTM LOGIN",
                                "FAIL",
                                RTMLogModel.toLoginError(i))
                        }
                    }
                }

                override fun onClosed() {
                    Logger.tree.log("login chat | with $userName | multiple login")
                    // On close, a successful level fetch leads to a chat reset. Otherwise
                    // MULTIPLE_LOGIN is posted to activityListeners.
                    GlobalScope.launch {
                        val isLoggedInElsewhere = isLoggedInElsewhere()
                        if (isLoggedInElsewhere) {
                            chatClient?.reset()
                        } else {
                            activityListeners.postValue(SessionError.MULTIPLE_LOGIN)
                        }
                    }
                }
            })

            chatClient?.setProgressListener(object : ProgressListener {
                override fun onProgress(state: Int, reason: Int) {
                    if (isUserLoggedIn()) {
                        sendTracking(
                            userName,
                            "RTM CONNECTION",
                            RTMLogModel.toConnectionState(state),
                            RTMLogModel.toConnectionReason(reason)
                        )
                    }
                }
            })

            chatClient?.removeSystemListener(object : MessageListener {
                override fun onMessageReceived(chatMessageModel: ChatMessageModel, userInfo: ChatUserInfo?) {
                    globalListeners.postValue(chatMessageModel)
                }
            })

            chatClient?.addSystemListener(object : MessageListener {
                override fun onMessageReceived(chatMessageModel: ChatMessageModel, userInfo: ChatUserInfo?) {
                    when (chatMessageModel.messageType) {
                        // Message type 409 posts BANNED. Types 413 to 415 refresh the cached user,
                        // and other types are ignored here.
                        409 -> {
                            activityListeners.postValue(SessionError.BANNED)
                        }
                        413, 414, 415 -> {
                            getUserDetail()
                        }
                    }
                }
            })

            chatClient?.setGameListener(object : GameEventListener {
                override fun onSendRtmMessageFailure(
                    eventType: String?,
                    start: String?,
                    vararg1: String?,
                    vararg2: String?,
                    code: Int
                ) {
                    // Cancels any tracking job from an earlier failure before starting one for
                    // this failure.
                    chatJob?.cancel(null)
                    chatJob = GlobalScope.launch {
                        sendTracking(
                            start ?: "",
                            eventType.orEmpty(),
                            "FAIL",
                            LogSendRTMMessage.toSendRTMMessageReason(code),
                            vararg1 ?: "",
                            vararg2.orEmpty(),
                            ""
                        )
                    }
                }
            })

            chatClient?.sendAnnouncement(null)
            chatClient?.kickUser(userName)
            chatClient?.setChannelId(null)

            // Starts the client 200 ms later in a separate coroutine, after the listeners and
            // channel settings above have been applied.
            GlobalScope.launch {
                delay(200)
                chatClient?.start()
            }
        }
    }
    fun getLifecycleState(): String = ProcessLifecycleOwner.get().lifecycle.currentState.name
    fun getUserDetail() {
        // Returns early when no user is cached or the cached user is a guest.
        if (preferenceStorage?.cachedUserInfo == null) return
        if (preferenceStorage?.cachedUserInfo!!.isGuest) return
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val userModel = preferenceStorage?.cachedUserInfo!!
            val userId = userModel.userId
            val request = GetUserDetailRequestModel(userId)
            // Stops when no repository was injected.
            val userDataFlow = userRepository?.getUserDetail(request) ?: return@launch
            userDataFlow?.catch { error -> Logger.error(error) }?.collect { result ->
                when (result) {
                    is Result.Success<*> -> {
                        val userProfile = result.data as UserProfileResponseModel
                        // Copies the expiry time from the response wrapper onto the user before
                        // the user replaces the cached copy.
                        userProfile.user.inventoryClosestExpireTime = userProfile.inventoryClosestExpireTime
                        preferenceStorage?.cachedUserInfo = userProfile.user
                        Logger.info("UPDATE USER DATA - ${userProfile.user.userName}")
                    }
                    else -> {}
                }
            }
        }
    }
    fun initOneSignal() {
        // OneSignal Initialization
        Logger.info("initializing OneSignal")
        OneSignal.initWithContext(this)
        OneSignal.setAppId(SdkConfig.getInstance().oneSignalAppId)
        OneSignal.setNotificationOpenedHandler(PushClickHandler(this))
        OneSignal.X(true)
        OneSignal.T(false)

        OneSignal.h(false)
        val userModel = preferenceStorage?.cachedUserInfo
        if (userModel != null) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("user_name", userModel.userName)
                // Boolean preferences are sent as tags with the values 1 and 0.
                jsonObject.put("pn_system", if (userModel.notification) 1 else 0)
                jsonObject.put("pn_live",  if (userModel.liveNotification) 1 else 0)
                OneSignal.sendTags(jsonObject, null)
            } catch (e: JSONException) {
                Logger.error(e)
            }
        }
    }

    fun initWeChat() {
        val appId = SdkConfig.getInstance().weChatAppId
        wxApi = WXAPIFactory.createWXAPI(this, appId, true)
        wxApi.registerApp(appId)
    }

    fun isUserLoggedIn(): Boolean {
        return preferenceStorage?.cachedUserInfo != null
    }

    fun injectDependencies() {
        // Each get() resolves from the Koin context started at the top of onCreate.
        preferenceStorage = get()
        appLayerRepository = get()
        userRepository = get()
        chatClient = get()
        chatTrackingRepository = get()
    }

    fun isAvatarChangeCooldown(): Boolean {
        // A stamp that was never set counts as 0, which gives false. Example: a change 30000 ms
        // ago gives 30000 < 60000, so it returns true.
        return System.currentTimeMillis() - (preferenceStorage?.lastTimeChangeProfileAvatar ?: 0L) < 60000L
    }

    // true when the user's level can still be fetched with the current session
    private suspend fun isLoggedInElsewhere(): Boolean {
        var result: Any? = null
        // collectLatest runs until the flow completes, so the result is the last value emitted; a
        // null repository or empty flow gives false.
        userRepository?.getMyLevel()?.collectLatest { result = it }
        return result is Result.Success<*>
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other activity callbacks do nothing.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
        override fun onActivityStarted(p0: Activity) {}
        override fun onActivityStopped(p0: Activity) {}
        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
        override fun onActivityDestroyed(p0: Activity) {}
    }

    object ProxyCacheHolder {
        fun getProxy(context: Context): HttpProxyCacheServer? {
            // Returns null when the context's application is not a KLiveApplication, because the
            // proxy is stored on that instance.
            val application = context.applicationContext as? KLiveApplication
            // Creates the proxy once and stores it on the application; later calls return the
            // stored instance.
            return if (application?.proxyCache == null) {
                val proxy = application?.let { HttpProxyCacheServer(it) }
                application?.proxyCache = proxy
                proxy
            }
            else application?.proxyCache
        }
    }
}
