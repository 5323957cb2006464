package app.postdetail

import androidx.lifecycle.MutableLiveData as e0_2
import android.app.Activity
import app.club.launch.BaseViewModel
import sg.galreno.klive.screen.postscreen.EditPostActivity
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.model.PostEventWrapper

/**
 * The collectors use postRepository for requests and newPostEventProducer for post events.
 */
class PostDetailViewModel(
    val postRepository: PostRepository,
    val newPostEventProducer: e0_2<PostEventWrapper>
) : BaseViewModel() {

    /**
     * Opens the post's editor on its text and attachment (the video, or else the image); the
     * edited post comes back as a post event.
     */
    fun openLiveSetup(
        activity: Activity, currentPostId: Int, postMediaType: Int, image: String?, title: String?, video: String?,
        address: String?, latitude: Double, longitude: Double, nfsErrCode: Int
    ) {
        val attachment = video?.takeIf { it.isNotBlank() } ?: image
        activity.startActivity(
            EditPostActivity.createIntent(activity, currentPostId, postMediaType, null, attachment, null, null, 0.0, 0.0)
                .putExtra(EditPostActivity.ARG_TEXT, title)
        )
    }
}
