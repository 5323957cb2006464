/*
 * Confirming the delete-all prompt launches the view model's delete-all-products coroutine, and
 * its result is observed on the dialog's lifecycle through a StateObserver.
 */
package app.live.product

import app.dialog.ConfirmationDialog
import app.login2.CoroutineLauncher
import app.result.Result
import viewmodel.deleteAllProductsCoroutine

class DeleteAllConfirmListener(private val dialog: ShopManagementDialog) :
    ConfirmationDialog.ConfirmListener {
    override fun onConfirm() {
        CoroutineLauncher.launch<Result<out Any>> { dialog.viewModel.deleteAllProductsCoroutine(this) }
            .observe(dialog, StateObserver(dialog, 0))

    }
}
