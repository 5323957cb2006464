/*
 * Fills the slug into the configured monitor URL format, then returns the client's statistics
 * directly rather than wrapped in BaseResponseModel.
 */
package sg.galreno.lib.streaming.data

import app.config3.BeliveConfig
import sg.galreno.lib.streaming.model.WozaStatisticsModel

internal suspend fun DefaultStreamRepository.fetchWozaStatistic(slug: String): WozaStatisticsModel {
    val url = BeliveConfig.getInstance().beliveSdkMonitorNetworkSpeedUrl
    return client.getWozaStatistics(String.format(url, slug))
}
