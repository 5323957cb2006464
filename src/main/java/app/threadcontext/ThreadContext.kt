package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Returned by [updateThreadContext] when the context holds no thread context elements,
 * so that [restoreThreadContext] has nothing to restore.
 */
internal val noThreadElements = ThreadContextSymbol("NO_THREAD_ELEMENTS")

/** A function to accumulate a number of thread context elements. */
private val countFunction: (Any?, CoroutineContext.Element) -> Any? =
    { count, element ->
        if (element is ThreadContextElement<*>) {
            (count as? Int ?: 1).let { if (it == 0) element else it + 1 }
        } else {
            // Elements that are not thread context elements leave the accumulated value unchanged.
            count
        }
    }

/** A function to find a first thread context element. */
@Suppress("UNCHECKED_CAST")
private val findFunction: (ThreadContextElement<Any?>?, CoroutineContext.Element) -> ThreadContextElement<Any?>? =
    { finding, element ->
        finding
            ?: if (element is ThreadContextElement<*>) element as ThreadContextElement<Any?> else null
    }

/** A function that updates the thread context with all elements in the context and returns [ThreadContextState]. */
private val updateFunction: (ThreadContextState, CoroutineContext.Element) -> ThreadContextState =
    { zipper, element ->
        if (element is ThreadContextElement<*>) {
            element as ThreadContextElement<Any?>
            // Each element's previous value is stored at the same index as the element, so restore
            // can pair them.
            val originalValue = element.updateThreadContext(zipper.context)
            zipper.values[zipper.count] = originalValue
            zipper.elements[zipper.count++] = element
        }
        zipper
    }

/**
 * Restores the thread context to the old state set by the corresponding
 * [updateThreadContext].
 */
@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> {}
        oldState is ThreadContextState -> {
            // Elements are restored in reverse update order, so the last one updated is restored
            // first.
            for (i in oldState.elements.indices.reversed()) {
                val element: ThreadContextElement<Any?> = oldState.elements[i]!!
                element.restoreThreadContext(context, oldState.values[i])
            }
        }
        else -> {
            // A single updated element leaves only its old value as state, so the element is found
            // again in the context. The cast expects the context to still hold it.
            val element: ThreadContextElement<Any?> = context.fold<ThreadContextElement<Any?>?>(
                null,
                findFunction
            ) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}

/**
 * Prepares the previous thread context to be passed to [updateThreadContext]:
 * 0 when there are no thread context elements, the element itself when there is one,
 * or their number otherwise.
 */
@Suppress("UNCHECKED_CAST")
internal fun prepareThreadContext(context: CoroutineContext): Any =
    context.fold(0, countFunction)!!

/**
 * Updates the active thread context from the given [context].
 *
 * Returns the thread context before the update which should be passed to
 * [restoreThreadContext].
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // Folding yields 0 for no thread elements, the element itself for one, or the count for more.
    // A lone element reads as 1 before adding, so two elements give 2.
    val state = oldState ?: prepareThreadContext(context)
    // This compares identity with boxed 0. Any other Int is an element count above one.
    return if (state === 0) {
        noThreadElements
    } else if (state is Int) {
        // The state is sized to the count, so the fold fills exactly that many slots.
        context.fold(ThreadContextState(context, state), updateFunction)
    } else {
        (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
