package chat

/**
 * Failed chat-channel joins in a row, shared by every stream screen; a successful join resets it.
 */
object JoinRetryCounter {
    var count = 0
}
