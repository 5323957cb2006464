/*
 * Exposes talent and agency earning statistics as LiveData. Each function collects a repository
 * flow for the given request and emits every value that flow yields.
 */
package app.analytics.statistics

import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.data.AnalyticsRepository
import sg.galreno.lib.streaming.model.analytics.StatisticsRequest

class StatisticsViewModel(
    private val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    /**
     * An upstream error is logged and ends collection, so the LiveData stops updating rather than
     * emitting a failure value.
     */
    fun getTalentStatistics(request: StatisticsRequest) = liveData {
        analyticsRepository.getTalentEarningStatistics(request)
            .catch { Logger2.error(it) }
            .collect { emit(it) }
    }

    fun getAgencyStatistics(request: StatisticsRequest) = liveData {
        analyticsRepository.getAgencyEarningStatistics(request)
            .catch { Logger2.error(it) }
            .collect { emit(it) }
    }
}
