/*
 * Passes a download's progress to the panel list, redrawing the item at position with a progress
 * payload for index.
 */
package app.beauty2

import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

internal class ProgressUpdateNotifyAction(
    private val panel: BlsBeautyAdjustmentPanel,
    private val position: Int,
    private val index: Int,
    private val state: BeautyAction,
) : () -> Unit {
    override fun invoke() {
        // state must be a ProgressAction; any other action makes this cast throw.
        val progress = (state as BeautyAction.ProgressAction).progress
        panel.beautyAdapter.notifyItemChanged(
            position,
            BeautyPayload.ProgressPayload(index, progress),
        )
    }
}
