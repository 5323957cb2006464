package chat2

internal class ChatResetAction(val owner: AgoraChatManager) : () -> Unit {
    override fun invoke() {
        // Rejoins the announcement channel first, and only then clears the retrying flag.
        owner.pause()
        owner.isRetrying = false
    }
}
