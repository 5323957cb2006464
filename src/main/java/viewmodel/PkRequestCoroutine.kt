/*
 * Wraps a target user id and PK type into a request model, sends it, and streams each response
 * into a LiveData scope.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.PkRequestModel

class PkRequestCoroutine(
    private val viewModel: StreamViewModel,
    private val targetUserId: String, private val pkType: Int
) {
    suspend operator fun invoke(liveData: LiveDataScope<Any>) {
        val pkRequestModel = PkRequestModel(
            targetUserId, pkType
        )
        viewModel.streamRepository.callApiPkRequest(pkRequestModel)
            .catch { Logger2.error(it) }
            .collect {
                // A failing call is logged by catch above and emits nothing here.
                liveData.emit(it)
            }
    }
}
