package app.chat3

interface GameEventListener {
    /**
     * A failed RTM send: event name, user id, channel id, role ("HOST" or "VIEWER") and error code.
     */
    fun onSendRtmMessageFailure(eventType: String?, start: String?, vararg1: String?, vararg2: String?, code: Int)
}
