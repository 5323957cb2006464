package app.notification3

import androidx.lifecycle.Observer
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

/**
 * Observes a page of results and splits it by outcome: the page's items on success, pending while
 * loading, the failure otherwise.
 */
interface ResultObserver<T> : Observer<Result<BaseDataPagingResponseModel<*>>> {
    fun onSuccess(resultValue: T?)
    fun onPending()
    fun onError(error: Any)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(result: Result<BaseDataPagingResponseModel<*>>) {
        when (result) {
            is Result.Success -> onSuccess(result.data.result as T?)
            is Result.Loading -> onPending()
            else -> onError(result)
        }
    }
}
