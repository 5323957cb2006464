/*
 * Starts one page load of top fans for a user over a number of days, with the paging cursor kept
 * on the view model. Errors are logged, and results go to GetTopFansCollector, whose inner
 * collector writes values into topFansResult.
 */
package app.galsazo

import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.request.GetObvoMexRequestModel

internal fun CoroutineScope.getTopFansCoroutine(reload: Boolean, viewModel: ChatViewModel, userId: Int, days: Int) {
    launch {

        // A reload restarts paging at nextId 0. Otherwise the request continues from whatever
        // nextId the view model already holds.
        if (reload) {
            viewModel.nextId = 0
        }

        val request = GetObvoMexRequestModel(userId, days)
        request.nextId = viewModel.nextId

        viewModel.appLayerRepository.getObvoMex(request)
            .catch { e ->
                Logger2.log(e)
            }.collect(GetTopFansCollector(object: FlowCollector<Result<*>> {
                override suspend fun emit(value: Result<*>) {
                    viewModel.topFansResult.value = value
                }
            }, viewModel, reload  ))
    }
}
