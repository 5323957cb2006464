/*
 * Holds the in-app purchase repository that the promotion coroutines call through.
 */
package app.subscription4

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.IAPRepository

class SubscriptionPromotionViewModel(
    val repository: IAPRepository
) : BaseViewModel() {

}
