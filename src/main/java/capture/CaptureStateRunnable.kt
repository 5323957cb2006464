package capture

import sg.galreno.lib.streaming.camera.RecordingController

/**
 * Runs on the main thread with a capture state. State 0 (the recording reached its maximum
 * duration) resets the camera screen; state 1 (a frame snapshot finished) needs nothing more.
 */
class CaptureStateRunnable(
    private val controller: RecordingController,
    private val state: Int
) : Runnable {
    override fun run() {
        if (state == 0) controller.captureConfig?.onCameraReset()
    }
}
