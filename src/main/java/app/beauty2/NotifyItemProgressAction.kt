/*
 * Asks the panel's adapter to redraw the item at position with a progress payload for index, its
 * progress fixed at 1.
 */
package app.beauty2

import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

private class NotifyItemProgressAction(
    private val panel: BlsBeautyAdjustmentPanel,
    private val position: Int,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        panel.beautyAdapter.notifyItemChanged(
            position,
            BeautyPayload.ProgressPayload(index, 1),
        )
    }
}
