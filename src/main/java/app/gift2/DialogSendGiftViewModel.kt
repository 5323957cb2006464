/*
 * Supplies the send-gift dialog with LiveData of Result for the user's level, the gift store and
 * the outcome of sending ordinary, surprise and lucky-bag gifts. Each operation is passed to a
 * separate coroutine or loader class that receives this view model, and reaches the gift
 * repository and level holder through it.
 */
package app.gift2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreModel
import app.gift.GiftTabFactory
import app.result.Result
import sg.galreno.lib.streaming.data.GiftRepository
import sg.galreno.lib.streaming.model.MyLevelModel
import viewmodel.BaseStreamViewModel

class DialogSendGiftViewModel(
    val giftRepository: GiftRepository,
    val giftStoreEntityMapper: GiftTabFactory
): BaseStreamViewModel() {

    /**
     * Internal, so code in the same module can set it while the UI observes only the read-only
     * myLevel.
     */
    internal val mutableMyLevel = MutableLiveData<Result<MyLevelModel>>()
    val myLevel: LiveData<Result<MyLevelModel>>
        get() = mutableMyLevel

    fun getMyLevel() {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch { GetMyLevelCoroutine(this@DialogSendGiftViewModel)() }
    }

    /** The gift store tabs; with a club, its gifts, the surprise gifts and the lucky bags join them under the given titles. */
    @Suppress("UNCHECKED_CAST")
    fun getGiftStore(club: ClubModel?, surpriseTitle: String, valnoToTitle: String): LiveData<Result<GiftStoreModel?>> =
        liveData<Result<GiftStoreModel>> { GiftStoreLoader().load(this, club, this@DialogSendGiftViewModel, surpriseTitle, valnoToTitle) }
            as LiveData<Result<GiftStoreModel?>>

    /**
     * Each call returns a new LiveData whose block starts only once it gains an active observer,
     * so every send needs its own observation.
     */
    fun sendGift(gift: GiftItemModel, receiverId: Int, streamId: Int, duringPk: Boolean): LiveData<Result<Any?>> =
        liveData { SendGiftCoroutine(gift, receiverId, streamId, duringPk, this@DialogSendGiftViewModel)(this) }

    fun sendSurpriseGift(gift: GiftItemModel, receiverId: Int, streamId: Int, duringPk: Boolean): LiveData<Result<Any>> =
        liveData { SendSurpriseGiftCoroutine(gift, receiverId, streamId, duringPk, this@DialogSendGiftViewModel).invoke(this) }

    fun sendValnoTo(gift: GiftItemModel, receiverId: Int, streamId: Int, duringPk: Boolean): LiveData<Result<Any?>> =
        liveData { SendValnoToCoroutine(gift, receiverId, streamId, duringPk, this@DialogSendGiftViewModel)(this) }
}
