/*
 * Keeps the signed-in user's profile in PreferenceStorage and offers helpers that change it by
 * copying the cached UserModel with new field values and writing it back through saveCachedUser.
 * Repositories, navigation and shared LiveData producers are injected lazily through Koin, and the
 * producers are looked up by qualifier name. Follow changes go out on a shared LiveData and also
 * update the cached follower count. validateCachedUser hands back the cached profile at once and,
 * when that profile is expired, fetches a fresh one from UserRepository and saves it.
 */
package viewmodel

import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks.BaseLiveDataViewModel
import app.chat.ui.ChatMessageStyler
import logging.logError
import app.navigation.Navigator
import app.result.Result
import app.util.media.GlobalEventProducer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

/**
 * Base view model for stream screens: shared repositories, navigation and the cached user profile.
 */
abstract class BaseStreamViewModel : BaseLiveDataViewModel(), KoinComponent {
    val streamRepository: StreamRepository by inject()
    val eventRepository: ChatMessageStyler by inject()
    val preferenceStorage: PreferenceStorage by inject()
    val userRepository: UserRepository by inject()
    val navigator: Navigator by inject()

    /**
     * Injected by qualifier name, so every component that injects "followEventProducer" shares
     * this one LiveData, and this class exposes it read-only through followEvents.
     */
    private val followEventProducer: MutableLiveData<FollowEventWrapper> by inject(named("followEventProducer"))
    private val maintenanceData: MutableLiveData<Any> by inject(named("maintenanceDataProducer"))
    private val singleGlobalEvents: GlobalEventProducer<Any> by inject(named("singleGlobalEventProducer"))
    protected val reloadEvents: MutableLiveData<Any> by inject(named("reloadEventProducer"))

    val followEvents: LiveData<FollowEventWrapper> get() = followEventProducer
    val cachedChatFrame get() = preferenceStorage.cachedUserChatFrame
    /**
     * Returns 0 when no user is cached, so this value alone cannot tell a missing user from a user
     * whose id is 0.
     */
    val cachedUserId get() = preferenceStorage.cachedUserInfo?.userId ?: 0
    val cachedUser get() = preferenceStorage.cachedUserInfo

    fun navigateToStream(activity: Activity?, slug: String, tag: String? = null, view: View? = null) {
        activity?.let { navigator.openViewer(it, slug, null, null) }
    }

    /**
     * When lastUpdated is given, it overwrites inventoryClosestExpireTime on the passed model
     * before storing. Passing a null model clears the cached user.
     */
    fun saveCachedUser(cachedUserInfo: UserModel?, lastUpdated: Long? = null) {
        if (lastUpdated != null) {
            cachedUserInfo?.inventoryClosestExpireTime = lastUpdated
        }

        preferenceStorage.cachedUserInfo = cachedUserInfo
    }

    fun updateUserStatus(status: Int) {
        // Each update helper copies the cached user with the changed fields. If no user is cached,
        // copy yields null and saveCachedUser stores null.
        saveCachedUser(cachedUser?.copy(status = status))
    }

    /** Stores the sender's balances and level from a gift-send reply in the cached user. */
    fun updateSenderInfo(totalBean: Long, totalGold: Long, totalGoldFans: Long, level: Int) {
        saveCachedUser(cachedUser?.copy(totalBean = totalBean, totalGold = totalGold, totalGoldFans = totalGoldFans, level = level))
    }

    fun updateUserTimes(
        lastEnterDate: Long,
        lastExitDate: Long,
        dailyWatchDuration: Long,
        status: Int
    ) {
        saveCachedUser(
            cachedUser?.copy(
                status = status,
                lastEnterDate = lastEnterDate,
                lastExitDate = lastExitDate,
                dailyWatchDuration = dailyWatchDuration
            )
        )
    }

    fun updateFollowState(
        userId: Int,
        isFollowed: Boolean,
        followers: Int,
        actionScreen: FollowEventWrapper.RelatedScreens
    ) {
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread. Because of this, the cached follower count below may already be saved
        // before observers see the event.
        followEventProducer.postValue(FollowEventWrapper(userId, isFollowed, actionScreen))

        saveCachedUser(cachedUser?.copy(followerCount = followers), null)
    }

    /**
     * Calls the callback first with the cached user. If that user isExpired, it fetches the user
     * detail, saves the returned user with its inventoryClosestExpireTime, and calls the callback
     * a second time. It does nothing when no user is cached. Fetch errors are only logged, and
     * results that are not Success are ignored.
     */
    fun validateCachedUser(callback: ((UserModel) -> Unit)?) {
        cachedUser?.run {
            callback?.invoke(this)

            if (isExpired()) {
                // Runs in viewModelScope, so the refresh is cancelled when the view model is
                // cleared.
                viewModelScope.launch {
                    userRepository.getUserDetail(GetUserDetailRequestModel(userId))
                        .catch { it.logError() }
                        .collect {
                            when (it) {
                                is Result.Success -> {
                                    saveCachedUser(it.data.user, it.data.inventoryClosestExpireTime)
                                    callback?.invoke(it.data.user)
                                }
                                else -> {}
                            }
                        }
                }
            }
        }
    }

    /**
     * After this call cachedUser is null, cachedUserId is 0 and isGuestUser returns true.
     */
    fun clearSession() {
        preferenceStorage.cachedUserInfo = null
        preferenceStorage.accessToken = null
        preferenceStorage.refreshToken = null
    }

    fun isCurrentUser(userId: Int): Boolean {
        return cachedUser?.userId == userId
    }

    fun isCurrentUsername(username: String): Boolean {
        return username == cachedUser?.userName
    }

    fun isGuestUser(): Boolean {
        // When no user is cached, the session counts as a guest.
        return cachedUser?.isGuest ?: true
    }

    /**
     * Does nothing for the current user's own id or when the Activity is null. A null username is
     * passed on as an empty string.
     */
    fun Activity?.openProfileIfNotSelf(userId: Int, username: String?) {
        if (!isCurrentUser(userId)) {
            this?.let { navigator.openProfile(it, userId, username.orEmpty()) }
        }
    }
}
