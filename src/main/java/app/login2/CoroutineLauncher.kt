package app.login2

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData as buildLiveDataOf
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {

    //Use this to call an action with a delay
    fun startWithDelay(
        scope: CoroutineScope = GlobalScope,
        delay: Long = 0,
        coroutineContext: CoroutineContext = Dispatchers.Main,
        action: () -> Unit
    ): Job {
        // An interval of 0 makes the action run once after the delay.
        return startTimer(scope = scope,
            delay = delay ,
            delayInterval = 0L,
            coroutineContext = coroutineContext, action = action)
    }

    //Use this like a timer. see the params
    fun startTimer(
        scope: CoroutineScope = GlobalScope,
        delay: Long = 0L,
        delayInterval: Long = 0L,
        coroutineContext: CoroutineContext = Dispatchers.Main,
        action: () -> Unit): Job {
        // With the GlobalScope default, the job is not tied to any lifecycle. Callers stop it only
        // by cancelling the returned Job.
        return scope.launch(coroutineContext) {
            TimerCoroutine.run(delay, delayInterval, action)
        }
    }

    fun launchDelayed(delayMillis: Long = 0L, action: () -> Unit): Job = startWithDelay(delay = delayMillis, action = action)

    /**
     * A LiveData that runs [block] while it is observed, as androidx's liveData builder; the
     * names below are the forms its callers use.
     */
    @JvmStatic
    fun <T> liveData(
        context: CoroutineContext = EmptyCoroutineContext,
        timeoutInMs: Long = DEFAULT_TIMEOUT,
        block: suspend LiveDataScope<T>.() -> Unit
    ): LiveData<T> = buildLiveDataOf(context, timeoutInMs, block)

    fun <T> launch(
        context: CoroutineContext = EmptyCoroutineContext,
        timeoutInMs: Long = DEFAULT_TIMEOUT,
        block: suspend LiveDataScope<T>.() -> Unit
    ): LiveData<T> = liveData(context, timeoutInMs, block)

    fun <T> launch(dataSource: suspend LiveDataScope<T>.() -> Unit): LiveData<T> = liveData(block = dataSource)

    fun <T> launchLiveData(action: suspend LiveDataScope<T>.() -> Unit): LiveData<T> = liveData(block = action)

    /** Java's form of liveData: mask bit 1 takes the default context, bit 2 the default timeout. */
    @JvmStatic
    fun <T> liveData(context: CoroutineContext?, timeoutInMs: Long, block: suspend LiveDataScope<T>.() -> Unit, mask: Int): LiveData<T> =
        liveData(
            if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0) DEFAULT_TIMEOUT else timeoutInMs,
            block
        )

    @JvmStatic
    fun <T> launchLiveData(context: CoroutineContext?, timeoutInMs: Long, block: suspend LiveDataScope<T>.() -> Unit, mask: Int) =
        liveData(context, timeoutInMs, block, mask)

    @JvmStatic
    fun <T> buildLiveData(context: CoroutineContext?, timeoutInMs: Long, block: suspend LiveDataScope<T>.() -> Unit, mask: Int) =
        liveData(context, timeoutInMs, block, mask)

    @JvmStatic
    @JvmName("launch\$default")
    fun <T> launchDefault(context: CoroutineContext?, timeoutInMs: Long, block: suspend LiveDataScope<T>.() -> Unit, mask: Int) =
        liveData(context, timeoutInMs, block, mask)

    /** Java's form of launching [block] in [scope]; a null context is the scope's own. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    @JvmStatic
    @JvmName("launch\$default")
    fun launchDefault(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?): Job =
        launch(scope, context, start, block, mask, marker)

    /** androidx's liveData keeps its block running this long after the last observer leaves. */
    private const val DEFAULT_TIMEOUT = 5000L
}
