package app.data

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineContext.Element] keyed by its companion [Key]; the execute helper looks it up in the caller's context.
 */
class RoomTransactionContext : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<RoomTransactionContext>

    /**
     * Returning the companion Key is what lets context[RoomTransactionContext] find this element.
     */
    override val key: CoroutineContext.Key<RoomTransactionContext>
        get() = Key
}
