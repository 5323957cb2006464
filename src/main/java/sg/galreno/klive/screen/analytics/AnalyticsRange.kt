package sg.galreno.klive.screen.analytics

/**
 * Whose figures the analytics screens show: a talent's (creator's) own or an agency's. value travels in intents under the key "type".
 */
enum class AnalyticsRange(val value: Int) {
    TALENT(0),
    AGENCY(1)
}
