/*
 * Asks for statistics over a date range where either end may be null.
 */
package sg.galreno.lib.streaming.model.analytics

data class StatisticsRequest(
    val fromDate: String?,
    val toDate: String?,
)
