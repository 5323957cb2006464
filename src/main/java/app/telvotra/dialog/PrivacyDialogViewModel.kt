/*
 * Exposes the repository's two order-number requests as LiveData; each call builds a new LiveData
 * that collects the repository flow and re-emits each value.
 */
package app.telvotra.dialog

import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.catch
import app.logging3.Logger2
import sg.galreno.lib.streaming.data.AppLayerRepository
import viewmodel.BaseStreamViewModel

class PrivacyDialogViewModel(val appLayerRepository: AppLayerRepository) : BaseStreamViewModel() {

    fun checkTelvoTraPDPA(orderNumber: String) = liveData {
        // A thrown exception is logged and ends the flow.
        appLayerRepository.checkTelvoTraPDPA(orderNumber)
            .catch { Logger2.e(it) }
            .collect { emit(it) }
    }

    fun updateTelvoTraPDPA(orderNumber: String) = liveData {
        appLayerRepository.updateTelvoTraPDPA(orderNumber)
            .catch { Logger2.e(it) }
            .collect { emit(it) }
    }
}
