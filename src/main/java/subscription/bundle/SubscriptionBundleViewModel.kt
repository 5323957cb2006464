/*
 * View model holding the IAP repository that the bundle lambdas use to create, delete and list
 * bundles.
 */
package subscription.bundle

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.IAPRepository

class SubscriptionBundleViewModel(
    repository: IAPRepository
) : BaseViewModel() {

    val repository: IAPRepository

    init {
        this.repository = repository
    }
}
