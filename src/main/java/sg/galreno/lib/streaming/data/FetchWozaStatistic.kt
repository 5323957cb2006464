package sg.galreno.lib.streaming.data

import config.StreamingConfig
import sg.galreno.lib.streaming.model.WozaStatisticsModel

internal suspend fun DefaultStreamRepository.fetchWozaStatistic(slug: String): WozaStatisticsModel {
    val url = StreamingConfig.featuresConfig.sdkMonitorNetworkSpeedUrl;
    // The slug fills the format placeholder in the configured URL, and the result is not wrapped
    // in BaseResponseModel.
    return client.getWozaStatistics(String.format(url, slug))
}
