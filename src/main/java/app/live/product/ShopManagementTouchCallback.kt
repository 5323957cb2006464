/*
 * Gives the shop management list its drag and swipe behaviour. Dragging moves rows in the dialog's
 * adapter, and when a drag is dropped, the product at the target position is reported to
 * actionListener. Each row gets two swipe buttons, delete and edit. Delete removes the row locally
 * at once, renumbers the rows behind it and shows a snackbar with an undo action. The actual
 * deletion through the view model is left to UndoDeleteCallback when that snackbar closes.
 */
package app.live.product

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.knockknock.live.R
import app.swipe.SwipeButtonsCallback
import app.comment.callbacks.ProductRestoreClickListener
import app.logging3.Logger2
import colors.ColorResolver

class ShopManagementTouchCallback(private val dialog: ShopManagementDialog
, context: Context, spanCount: Int) : SwipeButtonsCallback(context, spanCount) {
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        dialog.shopManagementAdapter.moveItem(fromPosition, toPosition)
    }

    override fun swapItems(fromPosition: Int, toPosition: Int) {
        dialog.shopManagementAdapter.getProduct(toPosition)?.also { model ->
            dialog.actionListener?.onProductClick(model, model.orderIndex)
        }
        Logger2.log("dragged from $fromPosition then dropped to $toPosition")
    }

    override fun initButtons(
        viewHolder: RecyclerView.ViewHolder,
        buttons: MutableList<SwipeButton>
    ) {
        dialog.also { dialog ->
            buttons.add(
                SwipeButton(
                    dialog.getString(R.string.bls_label_delete),
                    0,
                    ColorResolver.resolveColor(dialog.context!!, R.color.colorDullBlue),
                    object :
                        ButtonClickListener {
                        override fun onButtonClicked(position: Int) {
                            // The product is captured before removal, so the undo action and the
                            // deferred delete still have it.
                            val product = dialog.shopManagementAdapter.getItems()[position]
                            dialog.shopManagementAdapter.also {
                                it.getItems().removeAt(position)
                                it.notifyItemRemoved(position)
                                // itemCount is taken after the removal. For example, with labels
                                // 1, 2, 3, 4 and position 1 removed, the list becomes 1, 3, 4 and
                                // size is 3. Indices 1 and 2 are then decremented to give 1, 2, 3,
                                // and orderIndex shifts the same way.
                                val size = it.itemCount
                                // Items after the removed one move up by one
                                (position until size).forEach { index ->
                                    val labelled = it.getItems()[index]
                                    labelled.label = labelled.label - 1
                                    val reordered = it.getItems()[index]
                                    reordered.orderIndex = reordered.orderIndex - 1
                                    // LABEL_CHANGED is passed as the payload, so the adapter can
                                    // tell that this rebind is only a label update.
                                    it.notifyItemChanged(index, ProductAdapter.LabelUpdate.LABEL_CHANGED)
                                }
                            }
                            dialog.updateEmptyState()
                            // Reset on every delete, so when the new snackbar is dismissed it
                            // deletes this product unless something sets the flag again first.
                            dialog.pendingRemoval = false
                            Snackbar.make(dialog.requireView(), "Item was removed from the list.", Snackbar.LENGTH_LONG)
                                .also {
                                    it.setAction("UNDO", ProductRestoreClickListener(dialog, product, position))
                                    it.addCallback(UndoDeleteCallback(dialog, product, position))
                                    // For setting the font color on Undo Button
                                    val textView = (it.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                                    // The action view is reached through the snackbar view's first
                                    // child cast to SnackbarContentLayout, and a different child
                                    // type would make that cast throw.
                                    textView.actionView.setTextColor(Color.YELLOW)
                                    it.show()
                                }


                        }
                    })
            )
            buttons.add(
                SwipeButton(
                    dialog.getString(R.string.bls_label_edit),
                    0,
                    ColorResolver.resolveColor(dialog.context!!, R.color.colorDodgerBlue),
                    object :
                        ButtonClickListener {
                        override fun onButtonClicked(position: Int) {
                            // Edit is forwarded as onBuyClick with the row's product and position.
                            // Nothing happens when actionListener is null.
                            dialog.actionListener?.onBuyClick(dialog.shopManagementAdapter.getItems()[position], position)
                        }
                    })
            )
        }
    }
}
