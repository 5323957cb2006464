/*
 * Filters statements by status and date range, both dates kept as strings.
 */
package sg.galreno.lib.streaming.model.analytics

import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

/**
 * Data-class equality covers only these three properties, not inherited BasePagingRequestModel
 * state.
 */
data class StatementsRequest(
    val status: Int,
    val fromDate: String,
    val toDate: String,
): BasePagingRequestModel()
