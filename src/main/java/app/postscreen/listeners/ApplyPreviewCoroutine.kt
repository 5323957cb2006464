/*
 * Hands the dialog's rendered preview to its listener, then frees the editor bitmaps and closes
 * the dialog.
 */
package app.postscreen.listeners

import sg.galreno.klive.screen.postscreen.creatorOptions.CensorType

class ApplyPreviewCoroutine(val dialog: PostEffectPreviewDialog) {
    fun run() {
        val translated = dialog.renderView?.getResult()
        if (translated != null) {
            // With no censoring the result always counts as edited; otherwise only when the editor
            // has an undo step.
            val edited =
                if (dialog.censorType == CensorType.NONE)
                    true
                else
                    dialog.binding.effectEditor.canUndo
            dialog.listener?.onEffectApplied(
                dialog.censorType,
                dialog.currentValue,
                translated,
                dialog.renderView?.overlayBitmap,
                edited
            )
        }
        // Runs even without a result, so the dialog closes either way.
        dialog.binding.effectEditor.releaseBitmaps()
        dialog.dismissAllowingStateLoss()

    }
}
