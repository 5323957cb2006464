package debuglog

/** Whether the stream screens write their debug lines (cache clean-up and the like) to logcat. */
object DebugLog {
    @JvmField
    var enabled: Boolean = false
}
