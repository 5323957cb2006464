package connection

import java.util.concurrent.atomic.AtomicReference

/**
 * The stream connection's last known state and its running quality average, shared through
 * [Holder.INSTANCE] so that it outlives a single screen.
 */
class ConnectionStateHolder {
    class Stats {
        var averageValue = -1.0
        var sampleCount = 0
    }

    val state = AtomicReference(ConnectionState.UNKNOWN)
    var stats: Stats? = Stats()

    object Holder {
        val INSTANCE = ConnectionStateHolder()
    }
}
