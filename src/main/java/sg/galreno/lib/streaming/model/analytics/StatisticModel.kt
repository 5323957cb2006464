/*
 * Holds one statistic line, keeping its type and every amount as text.
 */
package sg.galreno.lib.streaming.model.analytics

data class StatisticModel(
    val type: String,
    val gross: String,
    val net: String,
    val agency: String,
    val amount: String,
)
