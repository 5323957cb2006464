/*
 * Holds the repository and four result streams for daily missions, login missions and their
 * claims, which the fetch and claim extension functions fill from their collectors.
 */
package dailymission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.ClaimDailyLoginMissionResponseModel
import sg.galreno.lib.streaming.model.ClaimDailyMissionResponseModel
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel
import sg.galreno.lib.streaming.model.DailyMissionResponseModel

internal class DailyMissionViewModel(
    appLayerRepository: AppLayerRepository
) : BaseViewModel() {

    /**
     * Exposed internally so the extension functions in this package can call the repository.
     */
    internal val repository = appLayerRepository

    /**
     * Collectors write through each MutableLiveData field with l. The paired LiveData is the same object
     * typed read-only for observers.
     */
    internal val missionsData = MutableLiveData<Result<DailyMissionResponseModel>>()
    /**
     * postValue lets collectors write from any thread; values reach observers on the main thread,
     * and only the last of several quick posts may be seen.
     */
    internal val missionsLiveData: LiveData<Result<DailyMissionResponseModel>> = missionsData

    internal val loginMissionsData = MutableLiveData<Result<DailyLoginMissionResponseModel>>()
    internal val loginMissionsLiveData: LiveData<Result<DailyLoginMissionResponseModel>> = loginMissionsData

    internal val claimMissionData = MutableLiveData<Result<ClaimDailyMissionResponseModel>>()
    internal val claimMissionLiveData: LiveData<Result<ClaimDailyMissionResponseModel>> = claimMissionData

    internal val claimLoginMissionData = MutableLiveData<Result<ClaimDailyLoginMissionResponseModel>>()
    internal val claimLoginMissionLiveData: LiveData<Result<ClaimDailyLoginMissionResponseModel>> = claimLoginMissionData
}
