/*
 * Shows the processing dialog and collapses the view behind hintText. It then stops the renderer's
 * playback and queues a render task on the GL thread with a new recording controller.
 */
package postfilter

import android.view.View
import com.knockknock.live.R
import kotlinx.coroutines.delay
import recorder.RecordingController
import app.chat4.UiTaskRunnable
import sg.galreno.klive.screen.postscreen.PostCreationActivity

class RenderVideoJob(private val fragment: PostFilterFragment) {
    suspend fun run() {
        (fragment.activity as? PostCreationActivity)?.showProcessingDialog(
            fragment.getString(R.string.post_video_processing),
            fragment.getString(R.string.post_video_processing_cancel)
        )

        val originalView = fragment.binding!!.hintText as View
        val originalParams = originalView.layoutParams
        originalParams.height = 0
        originalView.layoutParams = originalParams
        // Waits 300 ms after the collapse before playback is stopped.
        delay(300)

        fragment.filterRenderer?.let { renderer ->
            val sourcePath = renderer.sourcePath ?: return
            renderer.mediaJob?.cancel()
            renderer.mediaSource?.close()
            renderer.recording = RecordingController(renderer.context, renderer)
            renderer.glSurfaceView.queueEvent(UiTaskRunnable(renderer, sourcePath))
        }
    }
}
