package app.gift2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.gift.GiftTabFactory
import app.result.Result
import sg.galreno.lib.streaming.data.GiftRepository
import sg.galreno.lib.streaming.model.MyLevelModel
import viewmodel.BaseStreamViewModel

/**
 * giftRepository is public because the send coroutines reach it through this view model.
 */
class DialogSendGiftViewModel(
    val giftRepository: GiftRepository,
    val giftStoreEntityMapper: GiftTabFactory
): BaseStreamViewModel() {

    /**
     * Writable only inside this class; observers get the read-only myLevel view.
     */
    private val mutableMyLevel = MutableLiveData<Result<MyLevelModel>>()
    val myLevel: LiveData<Result<MyLevelModel>>
        get() = mutableMyLevel

}
