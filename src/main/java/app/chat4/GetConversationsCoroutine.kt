/*
 * Loads one page of conversations. It builds a request from the view model's cursor and the filter
 * type, then collects the repository flow through the mapping collector.
 * ConversationsResultCollector then advances the cursor and posts each result to the view model's
 * LiveData. An exception from the flow is logged by the error handler and ends collection without
 * emitting any result for it.
 */
package app.chat4

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.request.ConversationRequestModel
import cv.a_2

class GetConversationsCoroutine(
    private val refresh: Boolean,
    private val viewModel: ConversationViewModel,
    private val filterType: Int
) {

    suspend operator fun invoke() {
        // The cursor is reset before the request is built, so a refresh asks for the first page.
        if (refresh) {
            viewModel.nextId = 0
        }

        val requestModel = ConversationRequestModel().apply {
            nextId = viewModel.nextId
            messageFilterType = filterType
        }

        viewModel.repository.getConversations(requestModel)
            .catch { error: Throwable ->
                GetConversationsErrorHandler.handle(error)
            }
            .collect(
                ConversationMappingCollector(
                    downstream = ConversationsResultCollector(viewModel),
                    viewModel = viewModel,
                    refresh = refresh
                )
            )
    }

    object GetConversationsErrorHandler {
        fun handle(error: Throwable) {
            a_2.b(error)
        }
    }

    class ConversationsResultCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<Result<BaseDataPagingResponseModel<ConversationModel>>> {
        override suspend fun emit(value: Result<BaseDataPagingResponseModel<ConversationModel>>) {
            if (value is Result.Success) {
                // Only a success moves the cursor. Errors and Loading leave it, so the next call
                // asks for the same page again.
                viewModel.nextId = value.data.nextId
            }
            // postValue works from any thread. If several values are posted before the main thread
            // runs, observers receive only the last one.
            viewModel.mutableConversations.postValue(value)
        }
    }
}
