package app.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers shared by the app; [default] runs CPU-bound work on the shared pool. */
object CoroutineDispatchers {
    val default: CoroutineDispatcher = Dispatchers.Default
}
