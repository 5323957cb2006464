package connection

/**
 * Data class, so equality and copy cover both the type code and the connected flag.
 */
data class ConnectionState (val type: Int, val isConnected:Boolean) {
    companion object {
        /** Nothing known yet: the type code screens start from. */
        val UNKNOWN = ConnectionState(-99, false)
    }
}
