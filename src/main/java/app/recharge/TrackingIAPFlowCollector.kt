/*
 * A terminal collector that drops each value, so collecting a tracking flow only drives it to
 * completion.
 */
package app.recharge

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.TopupListResponseModel

class TrackingIAPFlowCollector: FlowCollector<Result<TopupListResponseModel>> {
    override suspend fun emit(value: Result<TopupListResponseModel>) {
        // Background tracking results are ignored.
    }
}
