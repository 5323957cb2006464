/*
 * Loads paged follower or following lists from the repository and publishes each result through
 * LiveData, exposing error results as a separate message stream. The paging cursor nextId is
 * shared across calls: a refresh resets it and each successful page advances it. Results pass
 * through RefreshFlagCollector, which flags successful data as refreshed on refresh requests,
 * before they replace the list value. Follow and unfollow requests post a follow event only on
 * success.
 */
package app.followers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.klive.screen.followerscreen.FollowersActivity
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.model.request.FollowRequestModel

class FollowersViewModel(
    private val appLayerRepository: AppLayerRepository
) : BaseViewModel() {

    /**
     * Paging cursor sent with each list request; it starts at 0 and is replaced by the nextId of
     * each successful page.
     */
    private var nextId: Int = 0
    val mutableList: MutableLiveData<Result<BaseDataPagingResponseModel<FollowItemModel>>> =
        MutableLiveData()
    /**
     * A read-only view of the same object, so all writes go through mutableList.
     */
    val list: LiveData<Result<BaseDataPagingResponseModel<FollowItemModel>>> = mutableList

    /** The user whose list is shown: the signed-in user. */
    val pageSize get() = currentUserId

    /** Messages of the list pages that failed. */
    val errorMessage: LiveData<String> = MediatorLiveData<String>().apply {
        // Only GenericError results change this value, and a null message becomes an empty string.
        addSource(mutableList) { if (it is Result.GenericError) value = it.message.orEmpty() }
    }

    fun getFollowerOrFollowingList(
        followId: Int,
        listType: FollowersActivity.FollowListType,
        isRefresh: Boolean
    ) {
        viewModelScope.launch {
            // The reset happens before the request is built, so a refresh after pages ending at
            // nextId 20 asks again from 0.
            if (isRefresh) nextId = 0
            val model = FollowRequestModel(followId, nextId)
            // FOLLOWER selects followers, and every other list type selects following.
            val response: Flow<Result<BaseDataPagingResponseModel<FollowItemModel>>> =
                if (listType == FollowersActivity.FollowListType.FOLLOWER) {
                    appLayerRepository.getFollowersUsers(model)
                } else {
                    appLayerRepository.getFollowingUsers(model)
                }
            // An upstream exception is logged and ends the flow, so the list keeps its last value.
            response.catch {
                Logger2.logError(it)
            }
                .collect(RefreshFlagCollector({ result ->
                    if (result is Result.Success) {
                        // For example, a page returning nextId 40 makes the next non-refresh call
                        // start from 40.
                        nextId = result.data.nextId
                    }
                    // Every emitted result, including Loading and Idle, replaces the list value.
                    mutableList.value = result
                }, isRefresh))
        }
    }

    fun follow(userId: Int) {
        viewModelScope.launch {
            // Error, idle and loading results are ignored, and thrown exceptions are only logged.
            userRepository.followUser(userId).catch {
                Logger2.logError(it)
            }.collect { result ->
                when (result) {
                    is Result.GenericError, Result.Idle, Result.Loading -> {
                        // Do nothing
                    }
                    is Result.Success -> {
                        // The following count from the response is passed on in the event.
                        postFollowEvent(
                            targetUserId = userId,
                            following = true,
                            followingCount = result.data.followingCount,
                            actionScreen = FollowEventWrapper.RelatedScreens.FOLLOWER_OR_FOLLOWING_SCREEN
                        )
                    }
                }
            }
        }


    }

    fun unFollow(userId: Int) {
        viewModelScope.launch {
            userRepository.unFollowUser(userId).catch {
                Logger2.logError(it)
            }.collect { result ->
                when (result) {
                    is Result.GenericError, Result.Idle, Result.Loading -> {
                        // do nothing
                    }
                    is Result.Success -> {
                        // Mirrors follow, but the event reports following as false.
                        postFollowEvent(
                            targetUserId = userId,
                            following = false,
                            followingCount = result.data.followingCount,
                            actionScreen = FollowEventWrapper.RelatedScreens.FOLLOWER_OR_FOLLOWING_SCREEN
                        )
                    }
                }
            }
        }
    }
}
