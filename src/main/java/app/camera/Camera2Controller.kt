/*
 * Runs a Camera2 preview into a GL renderer that it adds to the container, takes stills by copying
 * that view's pixels, and starts and stops the inherited video encoder. The usual path: release()
 * adds the GLSurfaceView and renderer, openCamera takes the single cameraLock permit, picks a
 * preview size and opens the device asynchronously, cameraStateCallback builds a record request on
 * the renderer's texture and creates a session, and CaptureSessionCallback starts the repeating
 * request. cameraLock keeps closeCamera from running while an open is pending. The torch is
 * switched by reissuing the repeating request from the shared requestBuilder, and pause() tears
 * the chain down.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Message
import android.util.Size
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.ViewGroup
import app.gpu.recorder.FrameSize
import render.CameraRenderer
import app.listeners.ActionListener
import app.logging3.Logger2
import sg.galreno.lib.streaming.camera.RecordingController
import java.io.File
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class Camera2Controller(
    override val activity: Activity,
    private val container: ViewGroup
): RecordingController(activity), CameraController {

    /**
     * Set by cameraStateCallback and cleared by closeCamera and the error callbacks;
     * CaptureSessionCallback reads it to decide whether to start the preview.
     */
    var cameraDevice: CameraDevice? = null
    /**
     * Public because CaptureSessionCallback stores the configured session here; onOpened and
     * closeCamera close and clear it.
     */
    var captureSession: CameraCaptureSession? = null
    /**
     * Read from camera "0" in every openCamera, whichever cameraId is being opened.
     */
    private var flashAvailable = false
    /**
     * Torch state as last set by toggleFlash and startRecording; both flip it only after the
     * repeating request call returns without CameraAccessException.
     */
    private var flashOn = false
    private var paused = false
    private var resumeRecording = false
    private var eventListener: CameraEventListener? = null
    /**
     * Built fresh in each onOpened; the torch methods and CaptureSessionCallback all set keys on
     * this same builder and rebuild it, so a flash mode set here stays in later rebuilds until
     * onOpened replaces the builder.
     */
    var requestBuilder: CaptureRequest.Builder? = null

    /**
     * Assigned only once openCamera gets past size selection, which is what isRecording checks.
     */
    private lateinit var previewSize: Size

    /**
     * One permit: openCamera holds it until a state callback or a failure path returns it, and
     * closeCamera waits for it, so a close never runs between an open request and its callback.
     */
    private val cameraLock = Semaphore(1)

    /**
     * Builds a new GLSurfaceView and renderer on every call and adds the view to the container;
     * pause() removes and clears the view, which lets the next call here start fresh. The renderer
     * reports back through an ActionListener tied to this controller.
     */
    override fun release() {
        glSurfaceView = GLSurfaceView(activity).also(container::addView)
        renderer = CameraRenderer(glSurfaceView!!).apply {
            actionListener = ActionListener(this@Camera2Controller)
        }
    }

    override fun isRecording(): Boolean {
        // True once a preview size has been chosen and a view exists; pause() clears the view, so
        // this goes false again after teardown.
        return this::previewSize.isInitialized && glSurfaceView != null
    }

    /**
     * Mirrors active: set by canSwitchCamera, cleared by onFileSaved, pause and a failing
     * stopRecording.
     */
    override val isFlashOn: Boolean
        get() = active

    // Prepares the encoder, starts its tracks and marks recording as active.
    override fun canSwitchCamera(): Boolean {
        // Already active means an encoder is running, so no second one is prepared.
        if (active) {
            return true
        }
        try {
            startRecording2()
            // If startRecording2 left no pipeline, the !! throws, the catch logs it and active
            // stays false.
            val recorder = videoPipeline!!
            recorder.primaryNode?.start()
            recorder.secondaryNode?.start()
            handler?.also {
                it.sendMessage(
                    Message.obtain().apply {
                        what = it.msgRecordingStarted
                    }
                )
            }
            active = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Success is judged by whether a pipeline exists, not by active.
        return videoPipeline != null
    }

    /**
     * Flips the torch: when on, startRecording turns it off; when off and the camera reports a
     * flash unit, the repeating request is reissued with FLASH_MODE_TORCH.
     */
    override fun toggleFlash() {
        val on = flashOn
        if (on) {
            startRecording()
        } else if (flashAvailable && !on) {
            try {
                requestBuilder?.also {
                    it.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
                    captureSession?.setRepeatingRequest(it.build(), null, handler)
                }
                flashOn = true
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Acts on whether the view exists: with none, release() builds the view and renderer;
     * otherwise the camera is opened into the existing renderer.
     */
    override fun setFlash(flash: Boolean) {
        if (glSurfaceView == null) {
            release()
        } else {
            openCamera()
        }
    }

    /**
     * Turns the torch off by reissuing the repeating request with FLASH_MODE_OFF; does nothing
     * without a flash unit or when the torch is already off. The fragments call it first in
     * onPause.
     */
    override fun startRecording() {
        if (!flashAvailable || !flashOn) {
            return
        }
        try {
            requestBuilder?.also{
                it.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
                captureSession?.setRepeatingRequest(it.build(), null, handler)
            }
            flashOn = false
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    override fun stopRecording() {
        // Only an active encoder is stopped; on success active stays set here and is cleared in
        // onFileSaved.
        if (!active) {
            return
        }
        try {
            // While capturing is set, pause() skips its teardown.
            capturing = true
            videoPipeline?.release()
            // With the reference gone, a later call here or in pause() finds null and releases
            // nothing.
            videoPipeline = null
            closeCamera()
        } catch (e: Exception) {
            // Only a failure clears active here.
            active = false
            e.printStackTrace()
        }
    }

    override fun setMaxDuration(max: Int) {
        timing.maxDurationMs = max
    }

    override fun takePicture() {
        // recordingStartTime is stamped in onOpened; within the first 1000 ms the call re-posts
        // itself on mainHandler, e.g. a tap 300 ms after open retries at about 1300 ms and then
        // proceeds.
        val delay = System.currentTimeMillis() - recordingStartTime
        if (delay < 1000L) {
            mainHandler.postDelayed(this::takePicture, 1000L)
        } else {
            closeCamera()
            outputFile = createOutputFile(false)
            // From API 24 the still comes from a PixelCopy of the GL view, delivered to
            // PixelCopyResultListener on the background handler; older versions post msgCapture
            // with the output path to that handler instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // A retry that fires after pause() removed the view or stopped the background
                // thread has nothing to copy from or deliver to.
                if (glSurfaceView == null || handler == null) return
                // PixelCopy scales the view's contents to the bitmap's size, so every still is
                // 1080x1440 whatever the preview size.
                val bitmap: Bitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
                PixelCopy.request(
                    glSurfaceView as SurfaceView,
                    bitmap,
                    PixelCopyResultListener(this, bitmap),
                    handler as Handler
                )
            } else if (handler != null) {
                handler!!.sendMessage(
                    Message.obtain().apply {
                        what = handler!!.msgCapture
                        obj = outputFile!!.absolutePath
                    }
                )
            }
        }
    }

    override fun attachListener(listener: CameraEventListener?) {
        eventListener = listener
    }

    /**
     * Posts the saved path to the handler, then clears active so the next canSwitchCamera prepares
     * a new encoder.
     */
    override fun onFileSaved(path: String) {
        handler?.also {
            it.sendMessage(
                Message.obtain().apply {
                    what = it.msgRecordingSaved
                    obj = path
                }
            )
        }
        active = false
    }

    override fun pause() {
        // Only when the activity is finishing is the observer stopped even if the teardown below
        // is skipped.
        if (activity.isFinishing) {
            paused = true
            fileObserver?.stopWatching()
            fileObserver = null
        }
        // capturing is set by stopRecording; while it is set the camera, thread and view are left
        // in place and only resumeRecording is set.
        if (capturing) {
            resumeRecording = true
        } else {
            try {
                videoPipeline?.release()
            } catch (ignore: Exception) {}
            // The recording ends with the teardown, so a later start prepares a new encoder and a
            // later stop does not release this one again.
            videoPipeline = null
            active = false

            glSurfaceView?.onPause()
            // The renderer is dropped before closeCamera, so an open whose callback is still
            // pending creates no session.
            renderer = null
            closeCamera()
            // Comes after closeCamera, because closeCamera can wait on a pending open whose
            // callback is delivered through the background handler.
            stopBackgroundThread()
            // Removing and clearing the view lets release() add a new one on resume and turns
            // isRecording false.
            glSurfaceView?.also {
                container.removeView(it)
                glSurfaceView = null
            }

            fileObserver?.stopWatching()
            fileObserver = null
        }
    }

    // Switches between camera ids "0" and "1" and reopens the camera.
    override fun getOutputPath(): String {
        // Any other id is returned unchanged and the camera is not reopened. closeCamera ends with
        // the permit free, so the following openCamera can take it.
        if (cameraId == "1") {
            cameraId = "0"
            closeCamera()
            openCamera()
        } else if (cameraId == "0") {
            cameraId = "1"
            closeCamera()
            openCamera()
        }
        return cameraId
    }

    /**
     * Opening is asynchronous: the permit taken here is returned by cameraStateCallback, not on
     * return from this method, unless the lookup or the open fails here.
     */
    fun openCamera() {
        if (null == activity || activity.isFinishing) {
            return
        }
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            Logger2.instance.debug("tryAcquire", arrayOf<Any>())
            // Waits up to 2500 ms for a pending open or close; the timeout's RuntimeException is
            // not caught here, and no permit is held when it propagates.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            // Flash support always comes from camera "0"; sizes and orientation come from the
            // selected cameraId.
            val characteristics = manager.getCameraCharacteristics("0")
            flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            val characteristics2 = manager.getCameraCharacteristics(cameraId)
            val map = characteristics2[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
            val mSensorOrientation = characteristics2[CameraCharacteristics.SENSOR_ORIENTATION]
            if (map == null) {
                // No state callback follows, so the permit is handed back before the throw.
                cameraLock.release()
                throw RuntimeException("Cannot get available preview/video sizes")
            }
            val choices = map.getOutputSizes(SurfaceTexture::class.java)
            // Targets a 3:4 portrait size from the screen width: a 1080-px-wide screen targets
            // 1080x1440, and the supported SurfaceTexture size with the smallest summed width and
            // height difference wins.
            previewSize = chooseOptimalSize(
                choices,
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.widthPixels * 4 / 3
            )

            // A null handler delivers the callbacks on the calling thread's looper.
            // The background handler is used once started, so a closeCamera blocking the main
            // thread still gets the permit back from cameraStateCallback.
            manager.openCamera(cameraId, cameraStateCallback, handler)
        } catch (e: CameraAccessException) {
            // Only thrown after the permit was taken, and no state callback follows a failed
            // lookup or open, so the permit is handed back here.
            cameraLock.release()
            Logger2.error("openCamera: Cannot access the camera.")
        } catch (e: NullPointerException) {
            cameraLock.release()
            Logger2.error("Camera2API is not supported on the device.")
        } catch (e: InterruptedException) {
            // tryAcquire was interrupted, so no permit is held and none is released.
            throw RuntimeException("Interrupted while trying to lock camera opening.")
        }
    }

    /**
     * Every callback returns the permit openCamera took, whatever the outcome.
     */
    private val cameraStateCallback: CameraDevice.StateCallback =
        object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                cameraDevice = device
                // With no renderer, as after pause(), the device is stored but no session is
                // created.
                if (renderer != null ) {
                    try {
                        // A session left from an earlier device is closed before the new one is
                        // built.
                        captureSession?.close()
                        captureSession = null
                        val texture: SurfaceTexture = renderer!!.holder.texture
                        val width = previewSize.width
                        val height = previewSize.height
                        texture.setDefaultBufferSize(width, height)
                        // TEMPLATE_RECORD request whose only target is the renderer's texture
                        // surface; the session gets the same single surface, and
                        // CaptureSessionCallback starts the repeating request once it is
                        // configured.
                        requestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
                        val previewSurface = Surface(texture)
                        requestBuilder?.addTarget(previewSurface)
                        cameraDevice?.createCaptureSession(
                            listOf(
                                previewSurface
                            ), CaptureSessionCallback(this@Camera2Controller), handler
                        )
                        renderer?.also {
                            texture.setDefaultBufferSize(width, height)
                            it.frameSize = FrameSize(width, height)
                            it.setRotation(0)
                            it.configure(width, height, true)
                            // takePicture measures its 1000 ms wait from this stamp.
                            recordingStartTime = System.currentTimeMillis()
                        }

                    } catch (e: CameraAccessException) {
                        e.printStackTrace()
                    }
                }
                // Released only after the session request, so closeCamera cannot close the device
                // in between.
                cameraLock.release()
            }

            override fun onDisconnected(device: CameraDevice) {
                cameraLock.release()
                device.close()
                cameraDevice = null
            }

            // Same as a disconnect, and the activity is also finished.
            override fun onError(device: CameraDevice, error: Int) {
                cameraLock.release()
                device.close()
                cameraDevice = null
                activity?.finish()
            }
        }

    fun chooseOptimalSize(
        choices: Array<Size>,
        width: Int,
        height: Int
    ): Size {
        // Mode 0 compares android.util.Size values; Collections.min keeps the earlier of two
        // equally near sizes and throws on an empty array.
        val sizeComparator = SizeDistanceComparator(width, height, 0)
        return Collections.min(choices.toList(), sizeComparator)
    }

    fun closeCamera() {
        try {
            // Blocks with no timeout until any pending open hands back the permit, then closes the
            // session before the device.
            cameraLock.acquire()
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
        } catch (e: InterruptedException) {
            throw RuntimeException(
                "Interrupted while trying to lock camera closing."
            )
        } finally {
            cameraLock.release()
        }
    }

}
