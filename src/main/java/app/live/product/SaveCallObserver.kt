package app.live.product

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.ProductModel.SaveCall

/** The product [input] placed at [orderIndex] of the list. */
fun ProductModel.CREATOR.from(input: ProductModel, orderIndex: Int): ProductModel = input.copy(orderIndex = orderIndex)

fun <T> LiveData<T>.observeIt(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

/**
 * Turns the results of a product save into [SaveCall]s, [onStart] for Loading and [onResult] for the
 * rest, and shows them in [dialog]: progress while saving, the saved product added to its list.
 */
@Suppress("UNCHECKED_CAST")
fun coroutineObserver(
    dialog: ShopManagementDialog,
    onStart: () -> SaveCall,
    onResult: (Result<ProductModel>) -> SaveCall
): Observer<Result<*>> = Observer { result ->
    if (result == Result.Idle) return@Observer
    when (val call = if (result == Result.Loading) onStart() else onResult(result as Result<ProductModel>)) {
        SaveCall.SaveCallStart -> dialog.showLoading()
        is SaveCall.SaveCallError -> {
            dialog.hideLoading()
            call.exception?.let { Logger2.error(it) }
        }
        is SaveCall.SaveCallResult -> {
            dialog.hideLoading()
            dialog.shopManagementAdapter.getItems().add(call.product)
            dialog.shopManagementAdapter.notifyItemInserted(dialog.shopManagementAdapter.itemCount - 1)
            dialog.updateEmptyState()
        }
    }
}
