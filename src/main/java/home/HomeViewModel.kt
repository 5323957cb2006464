package home

import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel

class HomeViewModel(val repository: AppLayerRepository) : BaseViewModel() {

    /**
     * Resolved on first access; NONE skips locking, so first access must stay on one thread.
     */
    val streamRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<StreamRepository>()
    }

    val dailyLoginMissions = MutableLiveData<Result<DailyLoginMissionResponseModel>>()

}
