/*
 * Runs a tracking request for a liveData builder, emitting each repository result to that
 * LiveData.
 */
package app.recharge

import androidx.lifecycle.LiveDataScope
import app.result.Result
import logging.Logger
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.model.TopupListResponseModel
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel

suspend fun LiveDataScope<Result<TopupListResponseModel>>.trackingIAPFlowJob(
    iapRepository: IAPRepository,
    request: TrackingIAPRequestModel
) {
    // A flow failure is logged and ends collection quietly, so no error result reaches observers.
    iapRepository.trackingIAPFlow(request)
        .catch { cause: Throwable -> Logger.logError(cause) }
        .collect(TrackingIAPFlowDownstream(this))
}
