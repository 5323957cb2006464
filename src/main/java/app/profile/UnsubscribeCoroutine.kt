/*
 * Sends an unsubscribe request for one subscription through iapRepository and emits each result
 * into the caller's LiveData scope. An error is only logged, so nothing is emitted for it.
 */
package app.profile

import androidx.lifecycle.LiveDataScope
import app.result.Result
import logging.Logger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.subscription.UnsubscribeRequest

suspend fun ProfileViewModel.unsubscribe(
        callback: LiveDataScope<Result<Boolean>>
        , subscriptionId: Int) {
    UnsubscribeRequest(subscriptionId).run {
        iapRepository.unsubscribe(this)
                .catch { Logger.error(it) }
                .collect { callback.emit(it) }
    }
}
