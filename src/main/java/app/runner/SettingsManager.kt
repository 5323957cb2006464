package app.runner

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Runnable

/**
 * The dispatcher the repository definitions hand to each Default*Repository as its ioDispatcher:
 * the API calls run on the IO pool.
 */
class SettingsManager(private val delegate: CoroutineDispatcher = Dispatchers.IO) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
