/*
 * Drives camera capture and recording for an activity. startBackgroundThread creates a worker
 * thread whose RecordingHandler handles capture, snapshot and timer messages. It saves bitmaps as
 * JPEG and posts CaptureRunnable or CaptureStateRunnable results to the main thread.
 * startRecording2 creates the output file, a FileWatcher on it and a VideoPipeline, and encoder
 * node events are forwarded to the renderer's GL thread. Capture messages are dropped once the
 * activity is finishing or destroyed.
 */
package sg.galreno.lib.streaming.camera

import android.app.Activity
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.FileObserver
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import app.camera.CaptureData
import app.camera.CaptureListener
import capture.CaptureRunnable
import capture.CaptureStateRunnable
import app.camera.FileWatcher
import extensions.toBitmap
import recorder.OverlayNode
import recorder.RecordNode
import recorder.VideoPipeline
import recorder.VideoRecordNode
import render.CameraRenderer
import render.RendererEventTask
import java.io.File
import java.io.FileOutputStream

/**
 * Subclasses supply onFileSaved. Capture work runs on handler, and results are posted to
 * mainHandler.
 */
abstract class RecordingController constructor(protected open val activity: Activity?) {
    protected var renderer: CameraRenderer? = null
    protected var glSurfaceView: GLSurfaceView? = null
    var outputFile: File? = null
    protected var active = false
    protected var capturing = false
    protected var recordingStartTime: Long = 0

    internal var captureConfig: CaptureListener? = null
    internal var fileObserver: FileObserver? = null
    internal var isProcessing = false
    private var isSaving = false
    private var isSnapshotting = false
    protected var videoPipeline: VideoPipeline? = null
    private var backgroundThread: HandlerThread? = null
    internal var handler: RecordingHandler? = null
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so results land on
     * whichever thread created the controller.
     */
    protected val mainHandler = Handler()

    // Hands node state changes to the renderer on its GL thread
    private val encoderListener = object : RecordNode.Listener {
        // A stopped VideoRecordNode queues a RendererEventTask with no node, while each frame
        // queues one carrying the node. Both run on the GLSurfaceView's render thread through
        // queueEvent.
        override fun onNodeStopped(node: RecordNode) {
            if (node is VideoRecordNode) {
                renderer?.let { it.surfaceView.queueEvent(RendererEventTask(it, null)) }
            }
        }

        override fun onNodeFrame(node: RecordNode) {
            if (node is VideoRecordNode) {
                renderer?.let { it.surfaceView.queueEvent(RendererEventTask(it, node)) }
            }
        }
    }


    protected var timing = DurationConfig()
    var cameraId = "0"


    /**
     * The path is always filesDir/Output/output.mp4 or output.png, so each call reuses the same
     * file. It returns null only when the directory cannot be created.
     */
    fun createOutputFile(isVideo: Boolean): File? {
        val dir = File(activity?.filesDir, "Output")
        val exist = dir.exists() || dir.mkdirs()
        if (!exist) {
            Log.d("CameraVideoFragment", "Oops! Failed create Output directory")
            return null
        }

        val ext = if (isVideo) ".mp4" else ".png"
        val file = File("${dir.path}${File.separator}output$ext")
        if (!file.exists()) file.createNewFile()

        return file
    }



    @Throws(java.io.IOException::class)
    fun startRecording2() {
        if (activity == null || glSurfaceView == null) return


        outputFile = createOutputFile(true)

        val filePath = outputFile!!.absolutePath
        // Start observing file created
        fileObserver = FileWatcher(this, outputFile!!, filePath).apply { startWatching() }

        // Start Recording
        videoPipeline = VideoPipeline(outputFile!!.absolutePath)
        // Measured sizes are read at this point, so a view that has not been measured yet passes 0
        // by 0.
        VideoRecordNode(
            videoPipeline!!, encoderListener,
            1080, 1440,
            false, false,
            glSurfaceView!!.measuredWidth.toFloat(),
            glSurfaceView!!.measuredHeight.toFloat()
        )

         OverlayNode(videoPipeline!!, encoderListener)

        videoPipeline?.run {
            primaryNode?.release()
            secondaryNode?.release()
        }

    }


    /**
     * The tick handler compares elapsed time against maxDurationMs. At the default of 0, the first
     * tick (1000) already exceeds it.
     */
    inner class DurationConfig {
        var maxDurationMs = 0
    }


    /**
     * handler stays null until this runs. Pair it with stopBackgroundThread.
     */
    fun startBackgroundThread() {
        // getLooper waits until the started thread has prepared its looper, so handler is usable
        // as soon as this returns.
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        handler = RecordingHandler(backgroundThread!!.looper)
    }

    inner class RecordingHandler(looper: Looper) : Handler(looper) {
        private val MSG_CAPTURE_VIEW = 15696759
        private val MSG_SAVE_CAPTURE_DATA = 15696760
        private val MSG_CAPTURE_FRAME = 14696759
        private val MSG_START_TIMER = 14696760
        private val MSG_TICK = 14696761
        private var elapsedMs = 0
        /**
         * These public aliases let callers build messages without the private codes.
         * msgRecordingSaved selects the frame-snapshot branch.
         */
        val msgRecordingStarted = MSG_START_TIMER
        val msgCapture = MSG_CAPTURE_VIEW
        val msgRecordingSaved = MSG_CAPTURE_FRAME
        val msgSaveCaptureData = MSG_SAVE_CAPTURE_DATA

        /**
         * A new Message is built on each read, because a Message that is already queued cannot be
         * sent again.
         */
        val tickMessage: Message
            get() {
                val message = Message.obtain()
                message.what = MSG_TICK
                return message
            }

        /**
         * Checked before and after bitmap work, since rendering and saving can outlast the
         * activity.
         */
        val isActivityAlive: Boolean
            get() = activity.let { it != null && !it.isFinishing && !it.isDestroyed }


        /**
         * Writes JPEG at quality 100 whatever the path's extension, and returns the same bitmap on
         * success. A zero-sized bitmap or any write error gives null.
         */
        fun saveBitmap(bitmap: Bitmap, imagePath: String): Bitmap? {
            // Save only if not 0
            if (bitmap.width == 0 || bitmap.height == 0) return null

            try {
                val imageFile = File(imagePath)
                val stream = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.close()

                return bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // obj must be the destination path String. The view is rendered to a bitmap, saved
            // there, and the saved bitmap is posted with CaptureRunnable argument 1.
            if (msg.what == MSG_CAPTURE_VIEW) {
                val destination = msg.obj as String

                if (!isActivityAlive) return
                val f = glSurfaceView
                if (f != null) f.toBitmap {bitmap ->
                    if (bitmap != null) {

                        val saved = saveBitmap(bitmap, destination)

                        if (saved != null && isActivityAlive) {
                            mainHandler.post(
                                CaptureRunnable(
                                    this@RecordingController,
                                    saved,
                                    1
                                )
                            )
                        }
                    }
                }

            } else if (msg.what == MSG_SAVE_CAPTURE_DATA) {
                // obj must be a CaptureData. Its bmp is saved to imagePath without reading the
                // view, and a null bmp ends the message with no result.
                val data = msg.obj as CaptureData

                if (!isActivityAlive) return

                val bitmap = data.bmp

                if (bitmap != null) {
                    val saved = saveBitmap(bitmap, data.imagePath)

                    if (saved != null && isActivityAlive) {
                        mainHandler.post(
                            CaptureRunnable(
                                this@RecordingController,
                                saved, 0
                            )
                        )
                    }
                }
            } else if (msg.what == MSG_CAPTURE_FRAME) {
                if (!isActivityAlive) return

                val f = glSurfaceView
                // The flags are cleared and the state is posted before the bitmap. The bitmap is
                // posted even when it is null.
                if (f != null) f.toBitmap { bitmap ->

                    isSnapshotting = false
                    mainHandler.post(
                        CaptureStateRunnable(
                            this@RecordingController, 1
                        )
                    )

                    isSaving = false

                    if (isActivityAlive) {
                        mainHandler.post(
                            CaptureRunnable(
                                this@RecordingController, bitmap,
                                2
                            )
                        )
                    }
                }


            } else if (msg.what == MSG_START_TIMER) {
                // Resets the count and schedules the first tick one second later.
                elapsedMs = 0
                sendMessageDelayed(tickMessage, 1000.toLong())
            } else if (msg.what == MSG_TICK) {
                // Each tick adds 1000 ms. With maxDurationMs 3000, ticks at 1000 and 2000
                // reschedule after 1 s, and 3000 equals the limit so it rechecks after 100 ms. The
                // next tick reaches 4000, exceeds the limit, and posts CaptureStateRunnable with
                // 0. Ticks stop once active is false or the activity is gone.
                elapsedMs += 1 * 1000
                if (active && isActivityAlive) {
                    if (elapsedMs > timing.maxDurationMs) {
                        mainHandler.post(
                            CaptureStateRunnable(
                                this@RecordingController, 0
                            )
                        )
                    } else if (elapsedMs == timing.maxDurationMs) { // pause and wait
                        sendMessageDelayed(tickMessage, 100.toLong())
                    } else { // normal
                        sendMessageDelayed(tickMessage, 1000.toLong())
                    }
                }
            }
        }
    }

    /**
     * Pending messages are removed before quitting, so no capture or tick runs after shutdown
     * starts. handler and backgroundThread are reset only when join completes without
     * interruption.
     */
    fun stopBackgroundThread() {
        handler?.removeCallbacksAndMessages(null)
        backgroundThread?.quitSafely()

        try {
            backgroundThread?.join()
            backgroundThread = null
            handler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    abstract fun onFileSaved(path: String)

    fun setListener(callback: CaptureListener?) {
        captureConfig = callback
    }

    /** While a capture or a saved file is being handled, the screen takes no new action. */
    fun isBusy(): Boolean = capturing || isProcessing


}
