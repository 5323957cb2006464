package app.data

import java.util.concurrent.Callable

/** Suspend block that returns the result of [callable]. */
class ExecuteCallableLambda<R>(val callable: Callable<R>) {
    /**
     * The callable runs on the calling coroutine's own thread, with no dispatcher switch.
     */
    suspend operator fun invoke() = callable.call()
}
