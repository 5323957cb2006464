/*
 * Loads one page of statements into a LiveData scope and keeps the view model's paging cursor in
 * step. Each call sends the stored nextId, and each successful page replaces it, so repeated calls
 * move forward page by page.
 */
package app.statements

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.Logger
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.analytics.StatementsRequest

object GetStatementsContinuation {

    suspend fun LiveDataScope<Result<*>>.getStatements(
        refresh: Boolean,
        viewModel: StatementsViewModel,
        model: StatementsRequest,
    ) {
        // A refresh resets the cursor to 0, so the request starts again from the first page.
        if (refresh) viewModel.nextId = 0
        model.nextId = viewModel.nextId

        // Exceptions from the flow are only logged, so the LiveData gets no value for them.
        viewModel.repository.getStatements(model)
            .catch { e ->
                Logger.error(e)
            }
            .collect(StatementsCollector(viewModel, this))

    }

    class StatementsCollector(
        private val viewModel: StatementsViewModel,
        private val scope: LiveDataScope<Result<*>>
    ) : FlowCollector<Result<*>> {

        override suspend fun emit(value: Result<*>) {
            if (value is Result.Success<*>) {
                val response = value.data as BaseDataPagingResponseModel<*>
                viewModel.nextId = response.nextId
            }

            scope.emit(value)
        }
    }
}
