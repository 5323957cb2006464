/*
 * Flow catch handler that logs the failure and emits nothing, so observers get no error Result.
 */
package app.drabezo

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class BlockUserErrorHandler {


    suspend fun handle(collector: FlowCollector<Result<Any>>, cause: Throwable) {

        Logger2.error(cause)
    }
}
