/*
 * Sends one create-broadcast request built from the title, selected member ids, visibility flag
 * and viewer limit, and forwards every result of the repository flow to the given LiveData scope.
 */
package app.bralavex

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.BralaVexRequest

/** Creates the broadcast and emits the result into the live data scope. */
suspend fun CreateBroadcastCoroutine(
    liveData: LiveDataScope<Result<*>>,
    viewModel: AvailableMembersViewModel,
    titleText: String,
    selectedMap: List<Int>,
    isPublic: Boolean,
    maxViewer: Int
) {
    val input = BralaVexRequest(
        titleText,
        selectedMap,
        isPublic,
        maxViewer
    )
    viewModel.repository.createBroadcast(input).catch {
        // Errors are logged and end the flow without a result.
        Logger2.logError(it)
    }.collect(CreateBroadcastCollector(liveData))
}
