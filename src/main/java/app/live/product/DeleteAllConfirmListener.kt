package app.live.product

import app.dialog.ConfirmationDialog
import app.login2.CoroutineLauncher
import viewmodel.DeleteAllProductsCoroutine

class DeleteAllConfirmListener(private val dialog: ShopManagementDialog) :
    ConfirmationDialog.ConfirmListener {
    /**
     * Deletes every product through the view model. The dialog is the lifecycle owner, and a
     * loading state is emitted first, then the error or the result.
     */
    override fun onConfirm() {
        CoroutineLauncher.launch(dataSource = DeleteAllProductsCoroutine(dialog.viewModel))
            .observeIt(
                dialog,
                coroutineObserver(dialog, { StateCall.forLoading() }, { result ->
                    when (result) {
                        is Result.Error -> StateCall.forError(result.exception)
                        is Result.Success -> StateCall.forResult(result.data)
                    }
                })
            )

    }
}
