/*
 * Backs the profile screen. It exposes LiveData for unsubscribe status, loading and block results,
 * and passes navigation, link opening and follow updates on to navigator, openWebPage and
 * postFollowEvent. The three repositories are public, so extension functions such as unsubscribe
 * can reach them.
 */
package app.profile

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.klive.screen.profilescreen.ProfileActivity

class ProfileViewModel(val appLayerRepository: AppLayerRepository
                       , val postRepository: PostRepository
                       , val iapRepository: IAPRepository
) : app.redeem.AppLayerViewModel(appLayerRepository) {

    val mutableUnsubscribeStatus = MutableLiveData<app.result.Result<Boolean>>()
    /**
     * The cast only narrows the declared type; the same object can still be written through the
     * public mutable field.
     */
    val unsubscribeStatus = mutableUnsubscribeStatus as LiveData<app.result.Result<Boolean>>

    val mutableLoading = MutableLiveData<app.result.Result<Boolean>>()
    val loading = mutableLoading as LiveData<app.result.Result<Boolean>>

    /** Results of blocking the shown user. */
    val blockResult = MutableLiveData<app.result.Result<Boolean>>()

    /** Loads the shown user again. */
    fun refreshProfile(activity: ProfileActivity) = activity.loadProfile()

    fun openProfile(activity: Activity, userId: Int, userName: String) = navigator.openScreen(activity, userId, userName)

    fun openLink(activity: Activity, url: String) = openWebPage(activity, url)

    /**
     * Passes the new follow state and count to postFollowEvent, tagged with the screen that raised
     * the change.
     */
    fun updateFollowing(userId: Int, following: Boolean, followingCount: Int, screen: FollowEventWrapper.RelatedScreens) =
        postFollowEvent(userId, following, followingCount, screen)

}
