/*
 * Builds an approve request from arg, calls the view model's repository and emits each result of
 * the returned flow into the LiveData.
 */
package app.pending

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import sg.galreno.lib.streaming.model.talent.request.TalentPendingRequestModel

suspend fun LiveDataScope<Result<*>>.approvePendingTalentCoroutine(
    viewModel: PendingApplicationViewModel,
    arg: Int,
) {
    val request = TalentPendingRequestModel(arg)
    val flow = viewModel.repository3.approvePendingTalent(request)

    // Upstream errors are logged, and then the flow completes without emitting anything.
    flow.catch {

        Logger2.log(it)

    }.collect {

        emit(it)

    }
}
