/*
 * Forwards each purchase-verification result that a flow emits into a LiveDataScope, republishing
 * the flow as LiveData.
 */
package app.recharge

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.TopupListResponseModel

class VerifyIAPPurchaseDownstream(
    private val liveDataScope: LiveDataScope<Result<TopupListResponseModel>>
) :
    FlowCollector<Result<TopupListResponseModel>> {
    /**
     * Waits until the LiveData holds the value before the next one is taken.
     */
    override suspend fun emit(value: Result<TopupListResponseModel>) =
        liveDataScope.emit(value)
}
