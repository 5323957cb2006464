/*
 * Pairs a Payoneer connection state with messages, which default to empty.
 */
package sg.galreno.lib.streaming.model

data class PayoneerStatus(
    val status: PayoneerConnectionType,
    val messages: List<String> = emptyList()
)
