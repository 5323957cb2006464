package app.camera

import java.io.File

/**
 * Camera2Controller implements this; frames reach the listener given to setListener, and recording
 * length is capped through setMaxDuration.
 */
interface CameraController {

    fun release()

    fun pause()

    /**
     * Get video file path currently being recorded in this controller.
     */
    val outputPath: String

    /**
     * Get video file currently being recorded in this controller.
     */
    val outputFile: File

    fun switchCamera()

    fun canSwitchCamera(): Boolean

    /**
     * Set flash mode to value passed in.
     */
    fun setFlash(on: Boolean)

    /**
     * Get current flash mode
     */
    val isFlashOn: Boolean

    fun startRecording()

    fun stopRecording()

    val isRecording: Boolean

    /**
     * Set max duration for recording in milliseconds.
     */
    fun setMaxDuration(millis: Int)

    /**
     * The frame arrives through the registered CaptureListener.
     */
    fun takePicture()

    /**
     * Register a callback to be invoked with captured frames.
     */
    fun setListener(callback: CaptureListener?)
}
