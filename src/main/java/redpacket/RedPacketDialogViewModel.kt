/*
 * Holds the red packet dialog's injected repository and preferences. It exposes the term
 * conditions as LiveData that collects the repository flow and re-emits each result.
 */
package redpacket

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.callbacks.BaseLiveDataViewModel
import app.result.Result
import sg.galreno.lib.streaming.model.RedPackageTermResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.galreno.lib.streaming.data.GiftRepository
import sg.galreno.lib.streaming.data.PreferenceStorage

class RedPacketDialogViewModel : BaseLiveDataViewModel(), KoinComponent {

    /**
     * The lazy delegates use no locking; the job classes read giftRepository through this view
     * model.
     */
    val giftRepository: GiftRepository by inject(mode = LazyThreadSafetyMode.NONE)
	val preferenceStorage: PreferenceStorage by inject(mode = LazyThreadSafetyMode.NONE)

    /** The red package terms, loaded once when first observed. */
    val termConditionsResult: LiveData<Result<RedPackageTermResponse>> = liveData {
        giftRepository.getRedPackageTermConditions().collect { emit(it) }
    }
}
