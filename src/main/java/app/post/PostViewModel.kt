/*
 * Edits and creates posts and uploads post media, exposing the results as LiveData or as a flow.
 * editPost sends an edit request through the post repository and turns each result into a
 * feed-style post with mapToFeedEvent. On success it also broadcasts an edit event on the shared
 * newPostEventProducer. uploadMediaFlow wraps a file in a progress-reporting request body and
 * turns the repository's upload results into UploadState values.
 */
package app.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.login2.sendSafe
import app.result.Result
import app.upload.ProgressRequestBody
import app.util.ContextUtils
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.PostDataModel
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.EditPostRequestModel

/**
 * newPostEventProducer is supplied by the caller and is written here only by editPost after a
 * successful edit.
 */
class PostViewModel(
    val postRepository: PostRepository,
    val streamRepository: StreamRepository,
    val newPostEventProducer: MutableLiveData<PostEventWrapper>
) : BaseViewModel() {

    val messageLiveData: MutableLiveData<String> = MutableLiveData()

    fun editPost(
        postId: Int,
        title: String,
        address: String,
        latitude: Double,
        longitude: Double
    ) = liveData {
        // The request model is filled field by field, so every edit sends all five values, not
        // only the changed ones.
        val editPostRequestModel = EditPostRequestModel()
        editPostRequestModel.postId = postId
        editPostRequestModel.title = title
        editPostRequestModel.address = address
        editPostRequestModel.latitude = latitude
        editPostRequestModel.longitude = longitude

        // catch only handles errors from the repository flow and from map. It logs them and ends
        // the flow, so the LiveData stops without emitting an error Result.
        postRepository.editPost(editPostRequestModel)
            .map { mapToFeedEvent(it) }
            .catch { Logger2.logError(it) }
            .collect {
                // Only successes are broadcast; Loading and GenericError results reach this
                // LiveData's observer alone.
                if (it is Result.Success) {
                    // postValue delivers on the main thread later, so observers of the shared
                    // producer may see the edit after this LiveData's own emit.
                    newPostEventProducer.postValue(
                        PostEventWrapper(
                            it.data,
                            PostEventWrapper.EventType.EDIT_POST,
                            PostEventWrapper.RelatedScreens.EDIT_POST_SCREEN,
                            PostEventWrapper.SectionEdited.SECTION_CONTENT
                        )
                    )
                }
                // Every mapped result is re-emitted, including Loading, so the observer can show
                // progress and errors.
                emit(it)
            }
    }

    /**
     * Converts a repository result into a feed item so an edited post can be shown like any feed
     * entry. GenericError, Loading and Idle pass through with their values.
     */
    fun mapToFeedEvent(it: Result<*>): Result<UserPostModel> {
        return when (it) {
            is Result.Success<*> -> {
                // The cast throws ClassCastException if a success carries anything other than
                // PostDataModel.
                val rawPostModel = it.data as PostDataModel
                // The !! throws NullPointerException if no current user is set, so this needs a
                // logged-in user.
                val userModel = currentUser!!
                // now, we emulate, a news feed model as this was a normal feed.
                val postItemModel = ItemModelClassNewsFeed()
                postItemModel.userId = userModel.userId
                postItemModel.userName = userModel.userName
                postItemModel.avatarUrl = userModel.avatarUrl
                postItemModel.displayName = userModel.displayName
                postItemModel.address = rawPostModel.address
                postItemModel.postId = rawPostModel.id
                postItemModel.title = rawPostModel.title
                postItemModel.mediaType = rawPostModel.mediaType
                postItemModel.mediaImage = rawPostModel.mediaImage
                postItemModel.thumbnailImage = rawPostModel.mediaImageThumbnail
                postItemModel.webPostUrl = rawPostModel.webPostUrl
                // The creation time is the device's current time, formatted locally, not a time
                // taken from the response.
                postItemModel.created =
                    ContextUtils.formatDate(System.currentTimeMillis())
                postItemModel.isKnok = rawPostModel.isKnok
                postItemModel.nfsMediaVideo = rawPostModel.mediaVideo
                postItemModel.audienceType = rawPostModel.audienceType
                postItemModel.mediaImageHeight = rawPostModel.mediaImageHeight
                postItemModel.mediaImageWidth = rawPostModel.mediaImageWidth

                // The feed wrapper is typed as a POST and has no value in its second argument.
                val userPostModel = UserPostModel(UserPostModel.FeedType.POST, null, postItemModel)
                Result.Success(userPostModel)
            }
            is Result.GenericError -> Result.GenericError(it.code, it.message)
            Result.Loading -> Result.Loading
            Result.Idle -> Result.Idle
        }
    }

    /**
     * Uploads the image, the video and the optional censor image, then creates the post; the job
     * cancels the whole upload.
     */
    fun createPresignedPost(
        job: Job,
        presignedRequest: PostPresignedRequest,
        creationRequest: PostPresignedCreationRequest,
        imageFile: File,
        videoFile: File,
        censorImageFile: File?
    ) = liveData(job) {
        createPresignedPostCoroutine(this@PostViewModel, presignedRequest, creationRequest, videoFile, imageFile, censorImageFile)
    }

    /**
     * Returns a cold flow, so the upload starts only when collected, and each collection uploads
     * again.
     */
    fun uploadMediaFlow(
        mediaFile: File,
        url: String,
        mediaType: String
    ) = channelFlow<UploadState> {
        val mediaRB =
            ProgressRequestBody(
                mediaFile,
                mediaType,
                object : ProgressRequestBody.ProgressListener {
                    // Listener callbacks are not suspending, so each report launches a coroutine
                    // in viewModelScope to send into this flow's channel.
                    override fun onProgressUpdate(progress: Int) {
                        viewModelScope.launch {
                            sendSafe(UploadState.UploadProgress(progress))
                        }
                    }

                    override fun onError() {
                        viewModelScope.launch {
                            sendSafe(UploadState.UploadFailed)
                        }
                    }

                }
            )
        // Maps each repository result onto an upload state, with the listener's reports sent
        // alongside.
        postRepository.uploadPostMedia(url, mediaRB).collect{
            when (it) {
                is Result.GenericError -> {
                    send(UploadState.UploadFailed)
                }

                // Idle is reported as a failed upload, the same as GenericError.
                Result.Idle -> {
                    send(UploadState.UploadFailed)
                }

                is Result.Success<*> -> {
                    send(UploadState.UploadSuccess)
                }

                // Loading sends nothing, because progress comes from the request body's listener.
                Result.Loading -> {/*ignore*/
                }
            }
        }
    }
}
