package ui

import kotlinx.coroutines.channels.Channel

/**
 * A queue of one-off messages (toasts): send adds one, collect hands each to its block once, in
 * order, while the collecting coroutine lives.
 */
class FilterStateListener<T> {
    private val channel = Channel<T>(Channel.BUFFERED)

    suspend fun send(value: T) = channel.send(value)

    suspend fun collect(block: suspend (T) -> Unit) {
        for (value in channel) block(value)
    }
}
