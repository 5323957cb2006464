package viewmodel

/**
 * The chat connection as the stream screens see it.
 */
interface ChatManager {
    /** Told whether joining the stream's RTM channel worked. */
    interface RtmJoinListener {
        fun onRtmJoinChannelFailed()
        fun onRtmJoinChannelSuccess()
    }
}
