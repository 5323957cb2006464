/*
 * Opens the effect preview dialog for the current preview image. The censor type, value and edited
 * flag go in as arguments; the decoded bitmaps, the listener and the render view are set as
 * fields.
 */
package app.postscreen.listeners

import android.graphics.BitmapFactory
import androidx.core.os.bundleOf
import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity

class ShowPreviewEffectDialogCoroutine(
    private val activity: PostCreatorOptionsActivity
) {
    fun run() {
        // Does nothing when no preview path has been emitted; both files are decoded synchronously
        // on the calling thread.
        activity.previewPathFlow.value ?.let { path ->
            val bitmap = BitmapFactory.decodeFile(path)
            // Null when previewPath is null or the file cannot be decoded.
            val original = activity.previewPath?.let { BitmapFactory.decodeFile(it) }
            val edited = activity.edited
            val censorType = activity.censorType
            val value = activity.censorValue

            val effectEditor = activity.binding.viewEffectRendering
            PostEffectPreviewDialog().apply {
                arguments = bundleOf("TYPE" to censorType, "VALUE" to value, "EDITED" to edited)

                sourceBitmap = bitmap
                originalBitmap = original
                listener = this@ShowPreviewEffectDialogCoroutine.activity
                renderView = effectEditor
                show(this@ShowPreviewEffectDialogCoroutine.activity.supportFragmentManager, "PostEffectPreviewDialog")
            }
        }
    }
}
