package sg.galreno.klive.screen.analytics

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.AnalyticsRepository
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * The analytics menu's data: the talent status, which decides the range and the earliest date of
 * the analytics lists.
 */
class AnalyticsViewModel(
    val analyticsRepository: AnalyticsRepository,
    val talentRepository: TalentRepository,
) : BaseViewModel() {

    // Errors of the status flow are only logged; every result is passed on to the LiveData.
    fun getTalentStatus() = liveData {
        talentRepository.getTalentStatus().catch { Logger2.logError(it) }.collect { emit(it) }
    }
}
