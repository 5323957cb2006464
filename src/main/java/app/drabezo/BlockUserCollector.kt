/*
 * Re-emits each block-user Result it collects into a LiveData builder's scope, so the flow's
 * values reach that LiveData.
 */
package app.drabezo

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class BlockUserCollector(private val liveDataScope: LiveDataScope<Result<Any>>) : FlowCollector<Result<Any>> {


    override suspend fun emit(value: Result<Any>) {

        liveDataScope.emit(value)
    }
}
