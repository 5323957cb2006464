/*
 * Exposes an analytics repository to coroutine helpers and adds no state or behavior.
 */
package analytics.balance

import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.AnalyticsRepository

class AccountBalanceViewModel(val repository: AnalyticsRepository) : BaseDrMaviViewModel() {

}
