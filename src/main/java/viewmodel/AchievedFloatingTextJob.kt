/*
 * Publishes the latest floating text archived before the constructor's cutoff into the given
 * LiveData, reading the texts from the view model's message buffer each time invoke runs.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import sg.galreno.lib.streaming.model.chat.FloatingTextModel

class AchievedFloatingTextJob(
    private val viewModel: StreamViewModel,
    private val floatingText: MutableLiveData<FloatingTextModel>,
    private val lastAchieve: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no message buffer, nothing is set and the LiveData keeps its earlier value.
        viewModel.messageBuffer?.let { messageBuffer ->
            // keeps only the texts archived before lastAchieve
            val results = messageBuffer.floatingTexts.filter {
                it.value.archivedTime < lastAchieve
            }.map {
                it.value
            }
            // An empty match posts null. With cutoff 100 and texts archived at 50, 80 and 120 in
            // that order, 80 is posted. setValue must run on the main thread.
            floatingText.setValue(
                when (results.isNotEmpty()) {
                    true -> results.last()
                    else -> null
                }
            )
        }
    }
}
