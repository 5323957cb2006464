package app.telvotra.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraShopResponseModel

/**
 * A seller's deal shop: loads the products on sale and buys one of them.
 */
class TelvoTraShopViewModel(val repository: AppLayerRepository) : BaseViewModel() {

    /** Loading, then the seller's products as a shop, or the error. */
    fun getProductsBySellerLiveData(userId: Int): LiveData<Result<TelvoTraShopResponseModel>> = liveData {
        emit(Result.Loading)
        repository.getTelvoTraProductsBySeller(userId).collect { result ->
            emit(if (result is Result.Success) Result.Success(TelvoTraShopResponseModel(TelvoTraShopResponseModel.Result(result.data))) else result as Result<Nothing>)
        }
    }

    /** Loading, then the purchase's outcome; shop purchases belong to no stream, so its id is 0. */
    fun buyShopDeal(product: TelvoTraProductModel): LiveData<Result<*>> = liveData {
        emit(Result.Loading)
        repository.purchaseTelvoTra(product.id, 0).collect { emit(it) }
    }

    /** Writes the buyer's new balances and level into the cached user; the user model keeps no fan gold. */
    fun updateUserBalance(totalBean: Long, totalGold: Long, totalGoldFans: Long, level: Int) {
        currentUser?.let { saveUserModel(it.copy(totalBean = totalBean, totalGold = totalGold, level = level)) }
    }
}
