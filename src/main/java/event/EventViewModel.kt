/*
 * Exposes the repository's current clubs as LiveData that starts collecting when observed; each
 * value is emitted, and a flow error is logged and ends the stream.
 */
package event

import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.catch
import logging.Logger
import sg.galreno.lib.streaming.data.AppLayerRepository
import viewmodel.BaseStreamViewModel

class EventViewModel(
    private val appLayerRepository: AppLayerRepository,
) : BaseStreamViewModel() {

    fun requestUserEventList() = liveData {
        appLayerRepository.getCurrentClubs()
            .catch { e -> Logger.e(e) }
            .collect { emit(it) }
    }

}
