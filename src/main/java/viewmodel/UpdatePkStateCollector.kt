/*
 * Discards every Result it receives, so collecting with it only runs the flow to completion.
 */
package viewmodel

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal object UpdatePkStateCollector :
    FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
    }

}
