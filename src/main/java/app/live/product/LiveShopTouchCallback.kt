/*
 * Handles drags in the live shop list. Rows move in the bottom sheet's adapter as they are
 * dragged. When a drag is dropped, the product now at the target position is reported to the
 * sheet's listener with its orderIndex. No swipe buttons are added.
 */
package app.live.product

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeButtonsCallback
import app.logging3.Logger2

class LiveShopTouchCallback(
    private val bottomSheet: LiveShopBottomSheet, context: Context
) : SwipeButtonsCallback(context, 0) {
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        bottomSheet.shopManagementAdapter.moveItem(fromPosition, toPosition)
    }

    override fun swapItems(fromPosition: Int, toPosition: Int) {
        bottomSheet.shopManagementAdapter.getProduct(toPosition)?.also { model ->
            bottomSheet.listener?.onProductClick(model, model.orderIndex)
        }
        Logger2.log("dragged from $fromPosition then dropped to $toPosition")
    }


    override fun initButtons(
        viewHolder: RecyclerView.ViewHolder,
        buttons: MutableList<SwipeButton>
    ) {
        //NoOp
    }
}
