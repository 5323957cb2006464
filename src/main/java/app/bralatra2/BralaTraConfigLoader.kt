package app.bralatra2

import androidx.lifecycle.LiveDataScope
import app.result.Result
import sg.galreno.lib.streaming.model.talent.TalentConfigType
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel

/**
 * Loads the agency's settings: emits Loading, then Success with the agency and the share options
 * it can choose from (Pair of BralaTraModel and List of TalentConfigsModel), or the first error.
 */
suspend fun LiveDataScope<Result<*>>.BralaTraConfigLoader(viewModel: BralaTraViewModel) {
    emit(Result.Loading)
    val types = listOf(
        TalentConfigType.SUBSCRIPTION_PERCENT, TalentConfigType.TIPPING,
        TalentConfigType.PAY_PER_VIEW, TalentConfigType.LIVE_STREAM_PERCENT
    ).map { it.value }
    viewModel.repository.getTalentConfigs(TalentConfigsRequestModel(types)).collect { configs ->
        if (configs !is Result.Success) {
            emit(configs)
            return@collect
        }
        viewModel.repository.getBralaTra().collect { agency ->
            emit(if (agency is Result.Success) Result.Success(Pair(agency.data, configs.data)) else agency)
        }
    }
}
