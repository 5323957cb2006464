/*
 * Backs a comment screen by styling comment text, sending likes and new comments through
 * AppLayerRepository, searching followers for tagging and loading comment pages. A new comment is
 * put in the comment LiveData before the server answers. The reply is then written onto that same
 * object and announced through the shared post-event LiveData. Searches and page loads go to
 * runner classes that emit into LiveData built by CoroutineLauncher.
 */
package app.comment.callbacks

import android.content.Context
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseDrMaviViewModel
import app.logging3.Logger2
import app.util.ContextUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.request.AddCommentRequestModel
import app.login2.CoroutineLauncher
import app.profile.api.FollowerCacheRepository
import app.result.Result
import app.taggable.FollowUserView
import bottomsheet.LinkSpan
import java.util.regex.Pattern
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemClassComments
import sg.galreno.lib.streaming.model.LikeCommentModel
import sg.galreno.lib.streaming.model.LikeCommentRequestModel
import sg.galreno.lib.streaming.model.PostEventWrapper

class CommentViewModel(
    val appLayerRepository: AppLayerRepository,
    private val newPostEventProducer: MutableLiveData<PostEventWrapper>
) : BaseDrMaviViewModel() {


    var pageIndex: Int = 0
    var pageCount: Int = 0

    var isLoading = false

    /**
     * Only addComment writes this, through the value setter, so addComment must be called on the
     * main thread.
     */
    private val mutableComment = MutableLiveData<ItemClassComments>()
    val comment: LiveData<ItemClassComments> get() = mutableComment

    private val mutableSearchResults = MutableLiveData<Result<ItemClassComments>>()
    val searchResults: LiveData<Result<ItemClassComments>>
        get() = mutableSearchResults

    /**
     * Wraps every #word in a LinkSpan and stores the spanned text and a formatted date on the
     * comment itself, so nothing is returned. A hashtag ends at the first non-word character: in
     * "hi #fun day" the span covers 3 to 7, end exclusive, and in "#a-b" only #a is linked.
     */
    fun styleComment(context: Context, comments: ItemClassComments) {
        val message = comments.message
        // Collect the start and end of every hashtag in the message
        val ranges = ArrayList<IntArray>()
        val matcher = Pattern.compile("#\\w+").matcher(message)
        while (matcher.find()) {
            ranges.add(intArrayOf(matcher.start(), matcher.end()))
        }
        val spannableString = SpannableString(message)
        for (range in ranges) {
            spannableString.setSpan(LinkSpan(context), range[0], range[1], 0)
        }
        comments.styledMessageContent = spannableString
        comments.formattedCreatedDate = util.DimensionUtils.formatDate(comments.createdDate, context)
    }

    /** Likes or unlikes the comment; the result carries its new like count. */
    fun likeComment(commentId: Int, like: Boolean): LiveData<Result<LikeCommentModel>> = CoroutineLauncher.liveData {
        // Every value the repository flow gives is emitted in turn into the returned LiveData.
        appLayerRepository.likeComment(LikeCommentRequestModel(commentId, like)).collect { emit(it) }
    }

    /**
     * Shows the comment at once as the current user's (under its parent when it answers one),
     * then sends it: the answer gives it its id and tells the post screens the new comment count,
     * a failure marks it as not sent.
     */
    fun addComment(context: Context, request: AddCommentRequestModel, replyingTo: ItemClassComments?) {
        val user = currentUser
        // parentCommentId is set only when replyingTo is given; without it the comment has no
        // parent even if the request carries a reply id.
        val comment = ItemClassComments(
            postId = request.postId, message = request.message, displayName = user?.displayName, userId = currentUserId,
            userImage = user?.avatarUrl, userName = user?.userName, createdDate = ContextUtils.formatDate(System.currentTimeMillis()),
            parentCommentId = replyingTo?.let { request.replyCommentId }
        )
        styleComment(context, comment)
        mutableComment.value = comment
        viewModelScope.launch {
            appLayerRepository.addComment(request).catch { Logger2.log(it) }.collect {
                when (it) {
                    is Result.Success -> {
                        // The id goes onto the object already posted to mutableComment, and that
                        // LiveData is not set again, so observers see the id only through the
                        // object they already hold.
                        comment.commentId = it.data.commentId
                        newPostEventProducer.value = PostEventWrapper(
                            PostEventWrapper.UpdateCommentPayload(it.data.commentCount, listOf(comment)),
                            PostEventWrapper.EventType.EDIT_POST, PostEventWrapper.RelatedScreens.COMMENT_SCREEN,
                            PostEventWrapper.SectionEdited.SECTION_COMMENT, request.postId
                        )
                    }
                    is Result.GenericError, Result.Idle -> comment.isSentSuccess = false
                    Result.Loading -> Unit
                }
            }
        }
    }

    /** The followers whose names match the query, for tagging. */
    fun searchUsers(query: String): LiveData<Result<List<FollowUserView>>> = CoroutineLauncher.liveData {
        // The runner reads the view model's userRepository and emits each mapped search result
        // into this LiveData.
        SearchFollowersRunner(this@CommentViewModel, query).run(this)
    }

    /**
     * Copies id, user name, display name and avatar of each user fetchUsers returns for the
     * current user and these names, keeping its order.
     */
    suspend fun queryByNames(names: Array<String>): List<FollowUserView> {
        val userRepository: FollowerCacheRepository = sessionStore
        val userId = currentUserId
        val result = userRepository.fetchUsers(userId, names)

        return result.map {
            FollowUserView(
                it.userId,
                it.userName,
                it.displayName,
                it.avatarUrl
            )
        }

    }

    companion object {


        /**
         * The view model is passed in because this lives in the companion. Defaults ask for 20
         * items with no refresh, nextId or postId, and streamId -1.
         */
        fun launchCommentQuery(
            viewModel: CommentViewModel,
            context: Context, parentId: String, streamId: Int = -1, postId: Int? = null,
            refresh: Boolean = false, nextId: Int? = null, limit: Int = 20
        )
                : LiveData<Result<BaseDataPagingResponseModel<ItemClassComments>>> = CoroutineLauncher.liveData {
            GetCommentListCoroutine(
                refresh, nextId, viewModel, parentId = parentId, streamId, postId, limit, context
            ).run(this)
        }
    }
}
