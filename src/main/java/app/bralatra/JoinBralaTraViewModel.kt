package app.bralatra

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.model.talent.TalentConfigType
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel

/**
 * Joining a talent agency: the contract periods a talent picks from.
 */
class JoinBralaTraViewModel(val repository: TalentRepository) : BaseViewModel() {

    fun getTalentConfigs() = liveData {
        repository.getTalentConfigs(TalentConfigsRequestModel(listOf(TalentConfigType.PERIOD_CONTRACT.value)))
            .catch { Logger2.logError(it) }
            .collect { emit(it) }
    }
}
