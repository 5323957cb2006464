/*
 * Starts the item's countdown on attach and copies the remaining time reported each second back
 * into the item.
 */
package inventory

import android.view.View
import cn.iwgang.countdownview.CountdownView
import sg.galreno.lib.streaming.model.inventory.InventoryData

class SelectableCountdownListener(
    val item: InventoryData,
    val holder: SelectableGridHolder,
    val countdownView: CountdownView
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View?) {
        // A zero duration is taken from the expiry text; otherwise the remainder stored by earlier
        // ticks is reused.
        if (item.duration == 0L) {
            item.duration = holder.parseDurationMillis(item.expire)
        }
        countdownView.start(item.duration)
        countdownView.setOnCountdownIntervalListener(1000L) { _, remainTime ->
            item.duration = remainTime
        }
    }

    override fun onViewDetachedFromWindow(view: View?) = Unit
}
