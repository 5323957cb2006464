/*
 * Completes a swipe delete when its snackbar closes. If the dialog's pendingRemoval is still
 * false, it launches DeleteProductCoroutine with the product's id and observes the result on the
 * dialog.
 */
package app.live.product

import com.google.android.material.snackbar.Snackbar
import app.login2.CoroutineLauncher
import app.result.Result
import sg.galreno.lib.streaming.model.ProductModel
import viewmodel.DeleteProductCoroutine

class UndoDeleteCallback(
    private val dialog: ShopManagementDialog, private val product: ProductModel, position: Int
) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (!dialog.pendingRemoval) {
            CoroutineLauncher.launch<Result<Any>> { DeleteProductCoroutine(this, dialog.viewModel, product.id).run() }
                .observe(dialog, StateObserver(dialog, 1))
        }
    }
}
