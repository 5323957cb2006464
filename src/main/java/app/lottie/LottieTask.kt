/*
 * Runs a Callable on a background pool as soon as the task is built. When the work finishes, its
 * value or exception becomes a LottieResult, which is stored once and then handed to the main
 * thread. A cancelled run stores nothing.
 */
package app.lottie

import android.os.Handler
import android.os.Looper
import app.dispatch.ActivityActionRunnable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import java.util.LinkedHashSet
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

class LottieTask<T>(runnable: Callable<LottieResult<T>>) {
  /**
   * Properties and the init block run in the order they are written, so the executor and handler
   * already exist when init submits the work.
   */
  var executor: Executor = Executors.newCachedThreadPool()

  val successListeners: LinkedHashSet<LottieListener<T>> = LinkedHashSet(1)

  val failureListeners: LinkedHashSet<LottieListener<Throwable>> = LinkedHashSet(1)

  val handler: Handler = Handler(Looper.getMainLooper())

  @Volatile
  @JvmField
  var result: LottieResult<T>? = null

  init {
    executor.execute(ResultFutureTask(runnable))
  }

  /**
   * Accepts only one result. A second call throws IllegalStateException. After storing the result
   * it posts ActivityActionRunnable to the main looper.
   */
  fun setResult(e: LottieResult<T>) {
    if (result != null) {
      throw IllegalStateException("A task may only be set once.")
    }
    result = e
    handler.post(ActivityActionRunnable(this))
  }

  inner class ResultFutureTask(callable: Callable<LottieResult<T>>) :
    FutureTask<LottieResult<T>>(callable) {
    /**
     * Turns both interruption and execution failure into an error LottieResult, so every
     * completion that is not a cancellation calls setResult.
     */
    override fun done() {
      if (isCancelled) {
        return
      }
      try {
        setResult(get())
      } catch (e: InterruptedException) {
        setResult(LottieResult(e))
      } catch (e: ExecutionException) {
        setResult(LottieResult(e))
      }
    }
  }
}
