/*
 * Undoes a failed filter download in the panel's list: it asks the adapter to redraw the item at
 * position with a reset payload for index, then shows a toast naming the item.
 */
package app.beauty2

import app.beauty.FilterItem
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel
import toast.ToastUtils

internal class DownloadFailedNotifyAction(
    private val panel: BlsBeautyAdjustmentPanel,
    private val position: Int,
    private val index: Int,
    private val item: FilterItem,
) : () -> Unit {
    override fun invoke() {
        panel.beautyAdapter.notifyItemChanged(
            position,
            BeautyPayload.ResetPayload(index),
        )
        ToastUtils.show(
            panel,
            panel.context.getString(R.string.bls_beauty_download_failed, item.displayName),
        )
    }
}
