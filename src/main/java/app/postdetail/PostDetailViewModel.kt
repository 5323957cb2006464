/*
 * Holds the post repository and the shared post-event LiveData that the report, unreport and
 * view-count helpers in this package reach through the view model.
 */
package app.postdetail

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.PostEventWrapper

class PostDetailViewModel(
    val postRepository: PostRepository,
    val newPostEventProducer: MutableLiveData<PostEventWrapper>
) : BaseViewModel() {
    /** Opens home, whose knock knock tab shows LiveFeedFragment.pendingVideo first. */
    fun openKnockKnock(activity: Activity) = navigator.openHome(activity)
}
