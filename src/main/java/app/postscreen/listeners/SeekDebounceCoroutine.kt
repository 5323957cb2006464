/*
 * Reads seek values from the dialog's channel and, once 300 ms pass with no newer value, stores
 * the value for the current censor type and renders the preview.
 */
package app.postscreen.listeners

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import sg.galreno.klive.screen.postscreen.creatorOptions.CensorType

class SeekDebounceCoroutine(val dialog: PostEffectPreviewDialog) {
    suspend fun run() {
        dialog.valueFlow
            .receiveAsFlow()
            .debounce(300)
            .collect { value ->
                val v = value
                // Other censor types still render but store no value.
                when (dialog.censorType) {
                    CensorType.MOSAIC -> dialog.mosaicValue = v
                    CensorType.BLUR -> dialog.blurValue = v
                    else -> Unit
                }
                dialog.renderPreview(v)
            }
    }
}
