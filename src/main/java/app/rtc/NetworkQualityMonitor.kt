package app.rtc

import app.config3.BeliveConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Checks whether the network can carry a PK: a sample is downloaded from the SDK's check-speed URL
 * and its rate (kbit/s) decides the validity; a failed download counts as no network.
 */
class NetworkQualityMonitor {
    fun checkNetworkQuality(scope: CoroutineScope, callback: (NetworkValidity) -> Unit) {
        scope.launch {
            val kbps = withContext(Dispatchers.IO) {
                runCatching {
                    val start = System.nanoTime()
                    val bytes = URL(BeliveConfig.getInstance().beliveSdkCheckNetworkSpeedUrl).openStream().use { it.readBytes().size }
                    bytes * 8.0 * 1_000_000 / (System.nanoTime() - start).coerceAtLeast(1)
                }.getOrDefault(0.0)
            }
            callback(validityOf(kbps))
        }
    }

    companion object {
        const val MIN_KBPS = 800.0
        const val GOOD_KBPS = 2000.0

        fun validityOf(kbps: Double) = when {
            kbps < MIN_KBPS -> NetworkValidity.NETWORK_INVALID
            kbps < GOOD_KBPS -> NetworkValidity.NETWORK_INVALID_WARNING
            else -> NetworkValidity.NETWORK_VALID
        }
    }
}
