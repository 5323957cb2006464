/*
 * Requests a paged transaction list between two dates, optionally filtered by type.
 */
package sg.galreno.lib.streaming.model.analytics

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

data class TransactionsRequest(
    val fromDate: String,
    val toDate: String,
    val type: Int? = null,
) : BasePagingRequestModel()
