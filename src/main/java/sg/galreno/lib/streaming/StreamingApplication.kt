/*
 * Sets up app-wide streaming state. On creation it starts one RtcEngineThread and blocks until
 * that thread reports running. Its tracking helpers build an RTMLogModel, serialise it with the
 * injected Gson and send it through chatTrackingRepository. Tracking does nothing until that
 * repository is assigned, and send errors are swallowed.
 */
package sg.galreno.lib.streaming

import android.content.pm.PackageManager
import com.google.gson.Gson
import app.agora.RtcEngineThread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.logging3.Logger2
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import sg.galreno.lib.core.BeLiveCoreApplication
import sg.galreno.lib.streaming.data.ChatTrackingRepository
import sg.galreno.lib.streaming.model.RTMLogModel

abstract class StreamingApplication : BeLiveCoreApplication() {

    /**
     * Koin resolves this under the "gson" qualifier on the first call to getGson.
     */
    private val gsonLazy: Lazy<Gson> = inject<Gson>(named("gson"))
    lateinit var chatTrackingRepository: ChatTrackingRepository
    private var streamServer: RtcEngineThread? = null
    var completionCallback: (() -> Unit)? = null

    companion object {
        fun getGson(application: StreamingApplication): Gson = application.gsonLazy.value

        suspend fun postTracking(application: StreamingApplication, status:String, info: String) {
            // Events sent before the repository is assigned are dropped, so no
            // UninitializedPropertyAccessException is thrown.
            if (!application::chatTrackingRepository.isInitialized) return

            // The flow does no work until collect runs, and the empty catch absorbs its errors.
            application.chatTrackingRepository.sendRTMTracking(status, info)
                .catch {
                }.collect { }
        }
    }

    @Synchronized
    open fun getStreamServer(): RtcEngineThread? {
        return streamServer
    }

    /**
     * Shares the instance lock with getStreamServer, so a caller of getStreamServer waits until
     * the server is created and running.
     */
    @Synchronized
    fun startStreamServer() {
        if (streamServer == null) {
            streamServer = RtcEngineThread(applicationContext, getUserId())
            streamServer!!.start()
            // Polls every 20 ms on the calling thread, which is the main thread when called from
            // onCreate. An interrupt is only printed, and the wait continues.
            while (streamServer!!.isRunning.not()) {
                try {
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                Logger2.shared.log("wait for ${RtcEngineThread::class.java.simpleName}")
            }
        }
    }

    fun sendTracking(
        username: String,
        action: String,
        status: String,
        reason: String = "",
        channelId: String = "",
        userType: String = "",
        title: String = "",
        duration: String = ""
    ) {
        val rtmLogModel = RTMLogModel(
            action = action,
            slug = channelId,
            userName = username,
            status = status,
            reason = reason,
            userType = userType,
            version = getAppVersion(),
            duration = duration
        )
        // Runs in GlobalScope so the call returns at once. title becomes the tracking status and
        // the JSON model becomes its info.
        GlobalScope.launch {
            postTracking(
                this@StreamingApplication,
                title,
                getGson(this@StreamingApplication).toJson(rtmLogModel)
            )
        }
    }

    /**
     * Reports a playback or publishing error of the stream [slug] through the same tracking
     * endpoint as [sendTracking]; [time] is when it happened.
     */
    suspend fun sendStreamErrorLog(code: Int?, message: String?, slug: String, hostName: String, time: String) {
        val rtmLogModel = RTMLogModel(
            action = "STREAM ERROR",
            slug = slug,
            userName = hostName,
            status = RTMLogModel.RESULT_FAIL,
            reason = "$code - $message",
            version = getAppVersion(),
            time = time
        )
        postTracking(this, "Stream error", getGson(this).toJson(rtmLogModel))
    }

    /**
     * Gives versionName-versionCode, for example 2.3-45. Any lookup failure gives an empty string.
     */
    fun getAppVersion() = try {
        val info = packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_ACTIVITIES
        )
        "${info.versionName}-${info.versionCode}"
    } catch (e: Exception) {
        ""
    }


    override fun onCreate() {
        super.onCreate()
        startStreamServer()
    }
}
