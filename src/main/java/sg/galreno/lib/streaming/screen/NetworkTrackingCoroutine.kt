/*
 * Collects the view model's network statistics flow, requested with the activity's API key, into a
 * NetworkStatusCollector.
 */
package sg.galreno.lib.streaming.screen

class NetworkTrackingCoroutine(
    private val activity: BeDrabeVanActivity
) {
    suspend fun run() {
        val viewModel = activity.streamViewModel
        val apiKey = activity.apiKeyProvider.getApiKey()
        // collect suspends until the flow completes or the calling scope is cancelled.
        viewModel.trackNetworkStatistic(apiKey).collect(
            NetworkStatusCollector(activity)
        )
    }
}
