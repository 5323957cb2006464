/*
 * Holds the Koin-injected repository and the LiveData that GiftLevelsFetcher fills with
 * gift-per-level results.
 */
package app.levels

import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import app.result.Result
import org.koin.core.component.inject
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.GiftItemModel

class MyLevelViewModel : BaseViewModel() {
    /** Where the gift of each level comes from. */
    val repository: AppLayerRepository by inject()

    /**
     * Has no value until GiftLevelsFetcher posts one.
     */
    val levels = MutableLiveData<Result<List<GiftItemModel>>>()
}
