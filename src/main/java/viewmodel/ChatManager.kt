package viewmodel

import app.chat3.ConnectionListener

/**
 * The chat connection as the stream screens see it.
 */
interface ChatManager {
    /** Told whether joining the stream's RTM channel worked. */
    interface RtmJoinListener {
        fun onRtmJoinChannelFailed()
        fun onRtmJoinChannelSuccess()
    }

    /** Hands the chat connection's outcome to a RtmJoinListener: connected is a join, an error a failed one. */
    class JoinConnectionListener(private val listener: RtmJoinListener) : ConnectionListener {
        override fun onConnected() = listener.onRtmJoinChannelSuccess()

        override fun onClosed() {}

        override fun onError(code: Int) = listener.onRtmJoinChannelFailed()
    }
}
