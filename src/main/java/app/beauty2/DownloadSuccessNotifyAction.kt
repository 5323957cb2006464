/*
 * Reports a finished filter download: it shows a toast naming the item, then asks the adapter to
 * redraw the item at position with a downloaded payload carrying progress.
 */
package app.beauty2

import app.beauty.FilterItem
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel
import toast.ToastUtils

internal class DownloadSuccessNotifyAction(
    private val panel: BlsBeautyAdjustmentPanel,
    private val item: FilterItem,
    private val position: Int,
    private val progress: Int,
) : () -> Unit {
    override fun invoke() {
        ToastUtils.show(
            panel,
            panel.context.getString(R.string.bls_beauty_download_success, item.displayName),
        )
        panel.beautyAdapter.notifyItemChanged(
            position,
            BeautyPayload.DownloadedPayload(progress),
        )
    }
}
