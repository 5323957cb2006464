package app.guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.redeem.AppLayerViewModel
import app.result.Result
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.inventory.ListInventoryBagRequestModel
import sg.galreno.lib.streaming.model.inventory.ListInventoryBagResponseModel
import sg.galreno.lib.streaming.model.inventory.ModifiedInventoryBagRequestModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

/** The inventory screen's data: the user's items of one type, their profile and badges, and equipping. */
class InventoryViewModel(private val repository: AppLayerRepository) : AppLayerViewModel(repository) {

    private val mutableProfileState = MutableLiveData<Result<List<String>>>()

    /** The badge URLs of the profile last loaded. */
    val profileState: LiveData<Result<List<String>>> = mutableProfileState

    /** The inventory screen reads the signed-in user this way; the JVM name keeps it apart from currentUser's getter. */
    @JvmName("currentUserOrNull")
    fun getCurrentUser(): UserModel? = currentUser

    fun loadProfile(userId: Int) {
        viewModelScope.launch { userRepository.getSpecificBadges(userId).collect { mutableProfileState.value = it } }
    }

    fun getUserDetail(userId: Int, userName: String?): LiveData<Result<UserProfileResponseModel>> =
        liveData { userRepository.getUserDetail(GetUserDetailRequestModel(userId, userName)).collect { emit(it) } }

    fun getInventoryBag(userId: Int, type: Int, page: Int): LiveData<Result<ListInventoryBagResponseModel>> =
        liveData { repository.getInventoryBag(ListInventoryBagRequestModel(userId, type, page)).collect { emit(it) } }

    /** Equips the items [ids] of [type]; an empty list takes them all off. */
    fun modifyInventoryBag(userId: Int, type: Int, ids: List<Int>): LiveData<Result<Boolean>> =
        liveData { repository.modifyInventoryBag(ModifiedInventoryBagRequestModel(userId, type, ids.toMutableList())).collect { emit(it) } }
}
