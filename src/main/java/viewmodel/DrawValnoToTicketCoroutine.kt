/*
 * Sends a ValnoToTicketRequest through the stream repository and emits each result into the
 * LiveData scope. Flow errors go to a_2.b and are never emitted.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import cv.a_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.result.Result
import sg.galreno.lib.streaming.model.ValnoToTicketRequest

internal suspend fun LiveDataScope<Result<*>>.drawValnoToTicket(viewModel: StreamViewModel, valnoToStreamId: Int, ticketCount: Int) {
    viewModel.streamRepository
        .sendValnoToTicket(ValnoToTicketRequest(valnoToStreamId, ticketCount))
        .catch { a_2.b(it) }
        .collect { emit(it) }
}
