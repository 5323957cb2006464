package app.bralatra

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.model.talent.TalentConfigType
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel
import sg.galreno.lib.streaming.model.talent.request.TalentJoinRequestModel

/**
 * Joining a talent agency: the contract periods a talent picks from.
 */
class JoinBralaTraViewModel(val repository: TalentRepository) : BaseViewModel() {

    fun getTalentConfigs() = liveData {
        repository.getTalentConfigs(TalentConfigsRequestModel(listOf(TalentConfigType.PERIOD_CONTRACT.value)))
            .catch { Logger2.logError(it) }
            .collect { emit(it) }
    }

    /** Asks to join the agency for the given contract period. */
    fun joinBralaTra(agencyId: String, contractPeriod: String) = liveData {
        repository.joinBralaTra(TalentJoinRequestModel(agencyId, contractPeriod))
            .catch { Logger2.logError(it) }
            .collect { emit(it) }
    }

    /** Withdraws the pending request to join an agency. */
    fun cancelJoin() = liveData {
        repository.cancelJoinBralaTra()
            .catch { Logger2.logError(it) }
            .collect { emit(it) }
    }
}
