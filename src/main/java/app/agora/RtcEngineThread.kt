/*
 * Runs a dedicated Android looper thread that owns the single RtcEngine, creating it lazily
 * through ensureEngine. Each public engine method checks whether it is on this thread. If it is
 * not, it packs its arguments into a Message with a numeric code and posts it to handler.
 * EngineHandler then decodes the message and calls the same method again, this time on the worker,
 * where it calls ensureEngine and then the engine. The thread must be started, so that run()
 * creates handler, before another thread calls any of these methods. Message 4112 quits the looper
 * and detaches the handler.
 */
package app.agora

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import app.logging3.Logger2
import io.agora.rtc.RtcEngine
import io.agora.rtc.internal.LastmileProbeConfig
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import app.config3.BeliveConfig
import app.model.UserInfo

/**
 * Worker thread that owns the [RtcEngine]; calls made from other threads are
 * posted to its handler and run here.
 */
class RtcEngineThread(val context: Context, uid: Int) : Thread() {
    /**
     * Set true only after run() has built the handler and engine, and set false again by the 4112
     * exit branch.
     */
    var isRunning: Boolean = false
    var engine /* RtcEngine */ :RtcEngine? = null
    var handler: EngineHandler? = null
    /**
     * Built from the constructor uid; configEngine2 later fills in clientRole and videoDimension,
     * and joinChannel2 and leaveChannel2 set and clear channelName on this same instance.
     */
    val engineConfig: UserInfo = UserInfo().apply { this.uid = uid }
    /**
     * Receives the same UserInfo instance, and its engineEventHandler becomes the engine's
     * callback handler in ensureEngine.
     */
    val eventRouter /* RtcEventRouter */:RtcEventRouter = RtcEventRouter(context, engineConfig)

    fun checkNetwork() {
        // Off the worker thread the call is only queued and returns at once; 8211 is the code
        // EngineHandler routes back to checkNetwork.
        if (Thread.currentThread() != this) {
            Logger2.warn("checkAgoraNetwork() - worker thread asynchronously")

            val data = Message()
            data.what = 8211
            handler!!.sendMessage(data)

            return
        }

        ensureEngine()

        engine?.let {
            val config = LastmileProbeConfig()

            // The expected uplink bandwidth
            config.expectedUplinkBitrate = 800000

            config.probeUplink = true

            // Only runs when ensureEngine produced an engine.
            it.startLastmileProbeTest(config)
        }

        Logger2.logger.log("checkAgoraNetwork")
    }

    /**
     * Creates and configures the engine once; later calls return the cached instance, so the
     * channel profile, video, dual stream and last-mile settings are applied only at creation.
     */
    fun ensureEngine(): RtcEngine? {
        if (engine == null) {
            val sdkConfig = BeliveConfig.getInstance()
            val areaId = sdkConfig.agoraAppId
            // An empty or missing app id fails fast, before any engine is created.
            if (TextUtils.isEmpty(areaId)) {
                throw RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/")
            }

            try {
                engine = RtcEngine.create(context, areaId, eventRouter.engineEventHandler)
            } catch (e: Exception) {
                Logger2.error(Log.getStackTraceString(e))
                // Creation failures are logged and rethrown as RuntimeException, so ensureEngine
                // never returns normally with engine still null after a failed create.
                throw RuntimeException("NEED TO check rtc sdk init fatal error " + Log.getStackTraceString(e))
            }

            engine?.setChannelProfile(1)

            engine?.enableVideo()

            engine?.enableDualStreamMode(true)

            // last mile network probe
            engine?.enableLastmileTest()
        }

        return engine
    }

    fun startPreview(start: Boolean, view: SurfaceView?, uid: Int) {
        if (Thread.currentThread() != this) {
            Logger2.warn("preview() - worker thread asynchronously $start - $view - $uid")

            val data = Message()
            data.what = 8212
            // The handler unpacks this array by position as Boolean, SurfaceView? and Int, so the
            // order must match the 8212 branch.
            data.obj = arrayOf(start, view, uid)
            handler!!.sendMessage(data)

            return
        }

        ensureEngine()

        if (start) {
            engine!!.setupLocalVideo(VideoCanvas(view, 1, uid))
            engine!!.startPreview()
        } else {
            engine!!.stopPreview()
            engine!!.setupLocalVideo(null)
        }
    }

    fun stopNetworkCheck() {
        if (Thread.currentThread() != this) {
            Logger2.warn("stopAgoraNetwork() - worker thread asynchronously")

            val data = Message()
            data.what = 8213
            handler!!.sendMessage(data)

            return
        }

        ensureEngine()

        // The probe is stopped only if an engine exists; otherwise only the log line is written.
        engine?.let {
            it.stopLastmileProbeTest()

        }

        Logger2.logger.log("stopAgoraNetwork")
    }

    fun configEngine2(clientRole: Int, videoDimension: VideoEncoderConfiguration.VideoDimensions,
                      orientationMode: VideoEncoderConfiguration.ORIENTATION_MODE?) {
        if (Thread.currentThread() != this) {
            Logger2.warn("configEngine() - worker thread asynchronously $clientRole $videoDimension")

            val data = Message()
            data.what = 8210
            // The positional order here must match the casts in the 8210 branch of EngineHandler.
            data.obj = arrayOf(clientRole, videoDimension, orientationMode)
            handler!!.sendMessage(data)

            return
        }

        ensureEngine()

        // The chosen role and dimension are stored in engineConfig before the engine is
        // configured, so they stay recorded even if a later engine call throws.
        engineConfig.clientRole = clientRole
        engineConfig.videoDimension = videoDimension

        engine!!.setVideoEncoderConfiguration(VideoEncoderConfiguration(
                videoDimension,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                orientationMode))

        engine!!.setAudioProfile(5, 3)

        engine!!.setChannelProfile(1)

        engine!!.setClientRole(clientRole)

        // The remote subscribe fallback option is set only for client role 2; other roles leave it
        // unchanged.
        if (clientRole == 2) {
            engine!!.setRemoteSubscribeFallbackOption(1)
        }

        Logger2.logger.log("configEngine  + " + clientRole + " " + engineConfig.videoDimension)
    }

    fun joinChannel2(channel: String, uid: Int) {
        if (Thread.currentThread() != this) {
            Logger2.warn("joinChannel() - worker thread asynchronously $channel $uid")

            val data = Message()
            data.what = 8208
            // The channel travels as a one-element array and the uid travels in arg1, matching how
            // the 8208 branch reads them.
            data.obj = arrayOf(channel)
            data.arg1 = uid
            handler!!.sendMessage(data)

            return
        }

        ensureEngine()

        engine!!.disableLastmileTest()

        engine!!.joinChannel(null, channel, "OpenLive", uid)
        // channelName is recorded only after joinChannel returns without throwing.
        engineConfig.channelName = channel

        Logger2.logger.log("joinChannel $channel $uid")
    }

    fun leaveChannel2() {
        if (Thread.currentThread() != this) {
            Logger2.logger.log("leaveChannel() - worker thread asynchronously ")

            val data = Message()
            data.what = 8209
            handler!!.sendMessage(data)

            return
        }

        // Unlike the other methods, this one does not call ensureEngine, so with no engine it only
        // clears channelName.
        engine?.leaveChannel()
        engineConfig.channelName = null
    }

    override fun run() {
        Logger2.logger.log("start to run")

        // Looper.prepare must come before creating EngineHandler, because a Handler created with
        // no looper argument binds to the current thread's looper.
        Looper.prepare()

        handler = EngineHandler(this)

        ensureEngine()

        isRunning = true

        // Blocks and processes posted messages until the 4112 branch quits the looper, after which
        // run() returns and the thread ends.
        Looper.loop()
    }

    class EngineHandler(engine: RtcEngineThread) : Handler() {
        /**
         * Nulled on exit, so any message delivered afterwards is only logged and dropped.
         */
        var engineRef: RtcEngineThread? = engine

        override fun handleMessage(msg: Message) {
            val engine = this.engineRef
            if (engine == null) {
                Logger2.warn("handler is already released! " + msg.what)
                return
            }

            when (msg.what) {
                8208 -> {
                    val arr = msg.obj as Array<String>
                    engine.joinChannel2(arr[0], msg.arg1)
                }

                8209 -> engine.leaveChannel2()

                8210 -> {
                    val arr1 = msg.obj as Array<Any>
                    engine.configEngine2(arr1[0] as Int,
                            arr1[1] as VideoEncoderConfiguration.VideoDimensions,
                            arr1[2] as VideoEncoderConfiguration.ORIENTATION_MODE?)
                }

                8211 -> engine.checkNetwork()

                8213 -> engine.stopNetworkCheck()

                8212 -> {
                    val arr = msg.obj as Array<Any>
                    engine.startPreview(arr[0] as Boolean, arr[1] as SurfaceView?, arr[2] as Int)
                }

                // Exit: stop the worker's looper and release the thread reference
                4112 -> {
                    if (Thread.currentThread() != engine) {
                        Logger2.warn("exit() - exit app thread asynchronously")

                        // When not on the worker, the exit request is re-posted to the worker's
                        // own handler, so the quit always happens there.
                        engine.handler!!.sendEmptyMessage(4112)
                    } else {
                        engine.isRunning = false

                        Logger2.logger.log("exit() > start")

                        Looper.myLooper()!!.quit()

                        // Clearing the reference also releases the handler's hold on this thread
                        // object.
                        engine.handler!!.engineRef = null

                        Logger2.logger.log("exit() > end")
                    }
                }
            }
        }
    }
}
