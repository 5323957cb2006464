package app.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A coroutine dispatcher, as the Koin definitions hand it out. */
typealias Dispatcher = CoroutineDispatcher

/** The dispatchers shared by the app; [default] runs CPU-bound work on the shared pool. */
object CoroutineDispatchers {
    val default: Dispatcher = Dispatchers.Default
}
