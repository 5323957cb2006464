/*
 * Sets up the preview editor after its first layout, then applies the censor type and scales the
 * render view's brush to match the editor.
 */
package app.postscreen.listeners

import android.view.View
import sg.galreno.klive.screen.postscreen.creatorOptions.CensorType

class PreviewLayoutChangeListener(val dialog: PostEffectPreviewDialog) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the setup runs once and not on every later layout pass.
        v.removeOnLayoutChangeListener(this)
        // Skipped when there is no source bitmap, but the censor type is still applied.
        dialog.sourceBitmap?.let { source->
            dialog.binding.effectEditor.setupBitmaps(source,dialog.originalBitmap,dialog.edited,dialog.censorType == CensorType.NONE)
        }
        dialog.applyCensorType(dialog.censorType)
        dialog.renderView?.let { effectEditorView ->
            // Scale the brush from the editor's size to the render view's size
            val scale = effectEditorView.width / dialog.binding.effectEditor.width.toFloat()

            effectEditorView.brushScale = scale
            // Example: a render view 540 wide over an editor 1080 wide gives a scale of 0.5, so
            // the stroke width is 70 * 2 * 0.5 = 70.
            effectEditorView.strokePaint.strokeWidth = 70 * 2f * scale
            effectEditorView.circlePaint.strokeWidth = 70 * 2f * scale
            effectEditorView.invalidate()

        }

    }

}
