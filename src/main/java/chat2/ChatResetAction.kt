package chat2

internal class ChatResetAction(val owner: AgoraChatManager) : () -> Unit {
    override fun invoke() {
        // Logs out first, and only then clears the reconnecting flag.
        owner.logout()
        owner.reconnecting = false
    }
}
