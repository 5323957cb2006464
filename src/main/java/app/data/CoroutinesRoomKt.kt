package app.data

import android.os.CancellationSignal
import app.util.BundleUtil
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs [callable] right away when the database is open and already in a transaction. Otherwise it runs on the
 * transaction or query dispatcher, and cancelling the caller cancels [signal] and the launched job.
 */
suspend fun <R> RoomDatabase.execute(inTransaction: Boolean, signal: CancellationSignal, callable: Callable<R>): R =
    if (isOpen() && inTransaction()) callable.call() else {
        coroutineContext[RoomTransactionContext]
        val dispatcher = if (inTransaction) BundleUtil.getTransactionDispatcher(this) else BundleUtil.getQueryDispatcher(this)
        // The launched job passes the callable's result or its exception back to the suspended
        // caller.
        suspendCancellableCoroutine {
            val queryExecutor = GlobalScope.launch(dispatcher) {
                try {
                    it.resume(callable.call())
                } catch (exception: Throwable) {
                    it.resumeWithException(exception)
                }
            }
            // Cancelling the caller cancels the signal first, so a running query can stop, then
            // cancels the launched job.
            it.invokeOnCancellation {
                signal.cancel()
                queryExecutor.cancel()
            }
        }
    }
