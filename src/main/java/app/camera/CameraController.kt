package app.camera

import java.io.File

/**
 * Camera2Controller implements this; frames reach the listener given to setListener, and recording
 * length is capped through setMaxDuration. Camera2Controller documents what each of its bodies does.
 */
interface CameraController {

    fun release()

    fun pause()

    fun getOutputPath(): String

    /**
     * Get video file currently being recorded in this controller.
     */
    val outputFile: File?

    /** "0" for the back camera, "1" for the front one. */
    val cameraId: String

    fun isBusy(): Boolean

    fun canSwitchCamera(): Boolean

    /**
     * Set flash mode to value passed in.
     */
    fun setFlash(flash: Boolean)

    /**
     * Get current flash mode
     */
    val isFlashOn: Boolean

    fun toggleFlash()

    fun startRecording()

    fun stopRecording()

    fun isRecording(): Boolean

    /**
     * Set max duration for recording in milliseconds.
     */
    fun setMaxDuration(max: Int)

    /**
     * The frame arrives through the registered CaptureListener.
     */
    fun takePicture()

    fun attachListener(listener: CameraEventListener?)

    /**
     * Register a callback to be invoked with captured frames.
     */
    fun setListener(callback: CaptureListener?)
}
