/*
 * Turns an Int network-quality code into the lowercase name of the matching NetworkQuality entry
 * and emits that String downstream.
 */
package app.viewer2

import app.rtc.NetworkQuality
import java.util.Locale

class StatusMapper(
    private val upstream: kotlinx.coroutines.flow.FlowCollector<Any>
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val value = (value as Int)
        // Codes without a matching entry map to UNKNOWN.
        val quality = NetworkQuality.values().firstOrNull { it.value == value } ?: NetworkQuality.UNKNOWN
        // An unmatched code therefore goes out as "unknown".
        val s = quality.name.lowercase(Locale.getDefault())
        upstream.emit(s)
    }
}
