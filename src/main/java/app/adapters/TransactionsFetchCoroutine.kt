/*
 * Fetches one page of transactions for a tab and emits the results into a LiveData scope. The
 * paging cursor lives on the view model: it is zeroed when resetNextId is set, copied into the
 * request, and then updated by TransactionsCollector on each success. Errors in the flow are
 * logged and collection ends without emitting them.
 */
package app.adapters

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.klive.screen.analytics.transactions.TransactionTab
import sg.galreno.lib.streaming.model.analytics.TransactionsRequest

suspend fun LiveDataScope<Result<*>>.transactionsFetchCoroutine(
    resetNextId: Boolean,
    viewModel: TransactionsViewModel,
    request: TransactionsRequest,
    type: TransactionTab
) {
    if (resetNextId) viewModel.nextId = 0
    request.nextId = viewModel.nextId

    val network =
        when (type.ordinal) {
            0, 1, 2, 3 ->
                viewModel.repository.getTransactionsByType(request)
            4 ->
                viewModel.repository.getTransactionsByReferral(request)
            5 ->
                viewModel.repository.getTransactionsByTalent(request)
            else -> throw NoWhenBranchMatchedException()
        }

    network
        .catch { Logger2.error(it) }
        .collect(TransactionsCollector(viewModel, this))
}
