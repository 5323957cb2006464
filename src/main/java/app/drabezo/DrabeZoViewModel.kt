/*
 * Holds feed state and exposes the feed's post and stream actions to the fragment and its helpers.
 * Page loads run as a coroutine in viewModelScope. Each post action returns a fresh liveData
 * builder whose helper coroutine receives this view model and writes into that LiveData's scope.
 * The navigation methods only forward their arguments to the navigator.
 */
package app.drabezo

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.PostRepository
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.UserPostModel
import kotlinx.coroutines.launch

class DrabeZoViewModel(
    val postRepository: PostRepository,
    val streamRepository: StreamRepository,
    val newPostEventProducer: MutableLiveData<PostEventWrapper>
) : BaseViewModel() {


    var pageNumber = 0

    var pageSize = 0

    var totalPages = 0

    val mutablePostsResult = MutableLiveData<Result<BaseDataPagingResponseModel<UserPostModel>>>()

    /**
     * Same object as mutablePostsResult, typed as MutableLiveData, so writes through either name
     * reach the same observers.
     */
    val postsResult: MutableLiveData<Result<BaseDataPagingResponseModel<UserPostModel>>> = mutablePostsResult

    /** The post events shared with the post and profile screens, under the name the feed's coroutines use. */
    val newPostEventProducer2: MutableLiveData<PostEventWrapper> get() = newPostEventProducer

    fun loadPosts(refresh: Boolean) {
        // Launched in viewModelScope, so it is cancelled when the view model is cleared, and the
        // caller gets nothing back.
        viewModelScope.launch { DrabeZoLoadCoroutine(refresh, this@DrabeZoViewModel).run() }
    }

    /**
     * Each call builds a new LiveData whose block runs only once an observer makes it active, so
     * an unobserved call sends no request.
     */
    fun likePost(post: UserPostModel, liked: Boolean, screen: PostEventWrapper.RelatedScreens): LiveData<Result<Any>> =
        liveData { LikePostCoroutine(post, liked, this@DrabeZoViewModel, screen)(this) }

    fun deletePost(post: UserPostModel, screen: PostEventWrapper.RelatedScreens): LiveData<Result<*>> =
        liveData { DeletePostCoroutine(post, this@DrabeZoViewModel, screen)(this) }

    fun purchase(postId: Int): LiveData<Result<Any>> = liveData { PurchasePostCoroutine(postId, this@DrabeZoViewModel)(this) }

    fun unReportPost(postId: Int): LiveData<Result<*>> = liveData { UnReportPostCoroutine(this@DrabeZoViewModel, postId)(this) }

    fun unReportStream(slug: String): LiveData<Result<*>> = liveData { UnReportStreamCoroutine(this@DrabeZoViewModel, slug)(this) }

    /**
     * Runs BlockUserCoroutine for the given user id.
     */
    fun applyUserOption(userId: Int): LiveData<Result<Any>> = liveData { BlockUserCoroutine(userId, this@DrabeZoViewModel)(this) }

    /** True once a loaded page came back with no posts. */
    fun isEmptyState(): Boolean = (postsResult.value as? Result.Success)?.let { it.data.result.isNullOrEmpty() } == true

    /** The users who liked the post. */
    fun openPostDetail(context: Context, postId: Int) = navigator.openLikedList(context, postId, false)

    /** The users who shared the post. */
    fun openPost(context: Context, postId: Int) = navigator.openSharedList(context, postId)

    /** The author's profile, the avatar and name shared into its transition. */
    fun openScreen(activity: Activity, userId: Int, userName: String?, avatar: View?, name: View?) =
        navigator.openScreen(activity, userId, userName, avatar, name)

    /**
     * Only forwards its arguments, in the same order, to navigator.openEditPost.
     */
    fun openPostEditor(
        activity: Activity, postId: Int, mediaType: Int, image: String?, title: String?, video: String?,
        address: String?, latitude: Double, longitude: Double, requestCode: Int
    ) = navigator.openEditPost(activity, postId, mediaType, image, title, video, address, latitude, longitude, requestCode)
}
