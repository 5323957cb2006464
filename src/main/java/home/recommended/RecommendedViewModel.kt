package home.recommended

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.AppLayerRepository

/** The recommended tab: the users the server recommends to follow. */
class RecommendedViewModel(val appLayerRepository: AppLayerRepository) : BaseViewModel() {

    /** Each call requests the list again; failures are only logged. */
    fun getRecommended() = liveData {
        appLayerRepository.getFeaturedUsers()
            .catch { Logger2.logError(it) }
            .collect { emit(it) }
    }

}
