package app.chat2

/** Closes the chat input once a message has been sent. */
class AfterSendAction(private val popup: ChatInputPopup) : () -> Unit {
    override fun invoke() = popup.dismissAllowingStateLoss()
}
