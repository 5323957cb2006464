/*
 * Verifies a purchase for a liveData builder, emitting each result of the repository's
 * verification flow to that LiveData.
 */
package app.recharge

import androidx.lifecycle.LiveDataScope
import app.result.Result
import logging.Logger
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.model.TopupListResponseModel
import sg.galreno.lib.streaming.model.VerifyIAPRequestModel

suspend fun LiveDataScope<Result<TopupListResponseModel>>.verifyIAPPurchaseJob(
    iapRepository: IAPRepository,
    requestModel: VerifyIAPRequestModel
) {
    // Errors are only logged, so a failed verification leaves observers with no result.
    iapRepository.verifyIAPPurchase(requestModel)
        .catch { cause: Throwable -> Logger.logError(cause) }
        .collect(VerifyIAPPurchaseDownstream(this))
}
