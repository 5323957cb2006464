package ui

import kotlinx.coroutines.channels.Channel

/**
 * A queue of one-off messages (toasts): a buffered channel, so send adds one and each message
 * reaches one receiver once; collect hands them to a block in order while its coroutine lives.
 */
class FilterStateListener<T>(private val channel: Channel<T> = Channel(Channel.BUFFERED)) : Channel<T> by channel {
    suspend fun collect(block: suspend (T) -> Unit) {
        for (value in channel) block(value)
    }
}
