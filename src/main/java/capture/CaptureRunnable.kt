package capture

import android.graphics.Bitmap
import sg.galreno.lib.streaming.camera.RecordingController

/**
 * Runs on the main thread with a captured bitmap. Code 2 is a frame taken while recording and
 * goes to onImageRecorded; 0 (saved capture data) and 1 (a captured view) go to onImageCaptured.
 */
class CaptureRunnable(
    private val controller: RecordingController,
    private val bitmap: Bitmap?,
    private val code: Int
) : Runnable {
    override fun run() {
        val listener = controller.captureConfig ?: return
        if (code == 2) listener.onImageRecorded(bitmap) else listener.onImageCaptured(bitmap)
    }
}
