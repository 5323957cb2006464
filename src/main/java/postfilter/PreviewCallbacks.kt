/*
 * Turns renderer events into post-screen actions. Range updates go to the UI thread, and an
 * exported image or a ready frame opens the preview fragment over the filter screen. A message
 * path starts the upload, and failures are shown as errors. Each action is skipped when the
 * fragment is not attached to a post creation activity.
 */
package postfilter

import android.graphics.Bitmap
import com.knockknock.live.R
import app.post.ProgressRunnable
import sg.galreno.klive.screen.postscreen.PostCreationActivity

class PreviewCallbacks(private val fragment: PostFilterFragment) : PostEffectCallback {
    override fun onRangeUpdate(position: Long, duration: Long) {
        (fragment.activity as? PostCreationActivity)?.runOnUiThread(ProgressRunnable(position, duration))
    }

    override fun onImageExported(bitmap: Bitmap) {
        // Without the media info or a renderer's beauty config, the export is dropped and the
        // processing dialog stays up.
        val mediaInfo = fragment.mediaInfo ?: return
        val beautyConfig = fragment.filterRenderer?.beautyConfig ?: return
        (fragment.activity as? PostCreationActivity)?.let { host ->
            host.dismissProcessingDialog()
            // On the export path the preview gets the draft and the config, and the original
            // bitmap is cleared.
            host.postPreviewFragment.apply {
                draft = mediaInfo
                this.beautyConfig = beautyConfig
                previewBitmap = bitmap
                originalBitmap = null
            }
            host.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                // Added over the filter, whose view the clip's render still collapses and draws from (RenderVideoJob).
                add(R.id.viewFragment, host.postPreviewFragment)
                // Backing out pops the preview and returns to the filter screen.
                addToBackStack("fragmentPreview")
                commit()
            }
            host.currentStep = host.previewStep
            host.onStepChanged()
        }
    }

    override fun onFrameReady(bitmap: Bitmap) {
        (fragment.activity as? PostCreationActivity)?.let { host ->
            host.dismissProcessingDialog()
            host.postPreviewFragment.apply {
                // On the frame path only the original bitmap is kept and the draft is cleared,
                // unlike onImageExported.
                originalBitmap = bitmap
                draft = null
            }
            host.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                // Same transaction as for an export, with the same animations and back stack name.
                add(R.id.viewFragment, host.postPreviewFragment)
                addToBackStack("fragmentPreview")
                commit()
            }
            host.currentStep = host.previewStep
            host.onStepChanged()
        }
    }

    override fun onMessage(path: String) {
        (fragment.activity as? PostCreationActivity)?.postPreviewFragment?.startUpload(path)
    }

    /**
     * Start and progress reports are ignored here.
     */
    override fun onStart(duration: Long) {}
    override fun onProgress(percent: Int, durationSeconds: Long) {}

    /**
     * Interruption is not reported. Any other exception is shown by the post screen on the UI
     * thread, and only while an activity is attached.
     */
    override fun onFailure(exception: Exception) {
        if (exception !is InterruptedException) {
            fragment.activity?.runOnUiThread { (fragment.activity as? PostCreationActivity)?.showError(exception) }
        }
    }
}
