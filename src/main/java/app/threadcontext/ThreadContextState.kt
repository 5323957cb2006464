package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Represents a collection of [ThreadContextElement]s and the values they returned
 * when the thread context was updated from [context], so they can be restored later.
 */
class ThreadContextState(
    val context: CoroutineContext,
    size: Int,
) {
    /**
     * This is the next free slot. Values and elements are filled at matching indices, and this is
     * advanced after each pair.
     */
    var count: Int = 0
    val values: Array<Any?> = arrayOfNulls<Any?>(size)
    @Suppress("UNCHECKED_CAST")
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls<ThreadContextElement<*>?>(
        size,
    ) as Array<ThreadContextElement<Any?>?>
}
