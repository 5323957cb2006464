/*
 * Shows a user's posts in a RecyclerView through DrabeZoAdapter. The first rows come from the list
 * already held in the injected PostListViewModel, and the list opens at the position passed in the
 * intent. Pull-to-refresh and load-more are handled by listener objects built around this
 * activity. loadPosts asks UserProfileViewModel for a page, and every page that arrives on
 * pagedUserPosts passes through onPostsLoaded, which either replaces or extends the adapter's
 * rows. The adapter reports user actions back through the PostActionListener methods: feed actions
 * go to DrabeZoViewModel, while navigation, comments and follows go to UserProfileViewModel.
 */
package sg.galreno.klive.screen.postlist

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat4.UiTaskRunnable
import app.diff.ListItem
import app.drabezo.DrabeZoAdapter
import app.drabezo.DrabeZoViewModel
import app.drabezo.PostActionListener
import app.profile2.UserProfileViewModel
import app.result.Result
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import postlist.LoadPostsAction
import postlist.PageStateListener
import postlist.PostListActionObserver
import postlist.PostListRefreshListener
import postlist.PostListViewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.core.view.LimitRatioImageView
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import viewmodel.StreamViewModel

/**
 * A user's posts as a scrolling feed, opened at ARG_PARAMS_POSITION. The posts come from the list
 * that the profile handed over in PostListViewModel; a pull refreshes them from the server.
 */
class PostListActivity : BaseDrMaviActivity(), PostActionListener {

    /**
     * Supplies pagedUserPosts, the navigator, the follow repository and the comment, media and URL
     * screens.
     */
    val viewModel: UserProfileViewModel by viewModel()
    val sharedViewModel: StreamViewModel by viewModel()
    /**
     * Comes from Koin's inject rather than viewModel(). It is read only once, in onCreate, for the
     * adapter's first rows.
     */
    private val postsViewModel: PostListViewModel by inject()
    private val feedViewModel: DrabeZoViewModel by viewModel()
    @JvmField var adapter: DrabeZoAdapter? = null
    /**
     * Starts at the intent's position and afterwards follows onPageSelected.
     */
    @JvmField var scrollPosition: Int = 0
    private lateinit var refreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_user_list)
        findViewById<CustomToolbar>(R.id.toolbar).setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
        refreshLayout = findViewById(R.id.refreshLayout)
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        // Without the extra, the list starts at position 0, the top.
        scrollPosition = intent.getIntExtra("ARG_PARAMS_POSITION", 0)
        // When the handed-over list or its result is null, the adapter starts with no rows.
        adapter = DrabeZoAdapter(lifecycleScope, list, postsViewModel.posts?.result.orEmpty(), listener = this).apply {
            // As on the wall feed: the signed-in user's id, so their own posts offer delete and edit.
            lastPosition = feedViewModel.currentUserId
            // PageStateListener is given this activity, so the adapter's load-more requests are
            // handled by code built around this screen.
            setLoadMoreListener(PageStateListener(this@PostListActivity))
        }
        list.adapter = adapter
        // PostListRefreshListener is built with this activity and kind 0.
        refreshLayout.setOnRefreshListener(PostListRefreshListener(this, 0))
        // The observer is tied to this activity's lifecycle, and every emission, loading ones
        // included, goes through onPostsLoaded.
        viewModel.pagedUserPosts.observe(this) { onPostsLoaded(it) }
        // list.post queues UiTaskRunnable on the list's message queue, so it runs only after
        // onCreate has returned and the adapter is set.
        list.post(UiTaskRunnable(list, this))
    }

    /** Asks for the user's posts (the first page on refresh); pagedUserPosts brings them to the list. */
    fun loadPosts(refresh: Boolean) {
        // When the extra is missing or is not a UserModel, the method returns without making any
        // request.
        val user = intent.getSerializableExtra("ARG_PARAMS_USER_ID") as? UserModel ?: return
        val audience = intent.getIntExtra("ARG_PARAMS_AUDIENCE_TYPE", 0)
        // The int extra is matched against each AudienceType's value. An int that matches none,
        // including a missing extra read as 0 when no type has that value, falls back to PUBLIC.
        val type = GetListPostByUserRequestModel.AudienceType.values().firstOrNull { it.value == audience }
            ?: GetListPostByUserRequestModel.AudienceType.PUBLIC
        viewModel.getPostsByUser(refresh, user.userId, type)
    }

    private fun onPostsLoaded(result: Result<BaseDataPagingResponseModel<UserPostModel>>) {
        // A Loading result changes nothing, so the spinner and the adapter's state stay as they
        // were.
        if (result is Result.Loading) return
        // Both success and error results stop the refresh spinner and call onStopped.
        refreshLayout.isRefreshing = false
        adapter?.onStopped()
        if (result is Result.Success) {
            val rows = result.data.result.orEmpty()
            // A refreshed page replaces every row, and any other page is appended. For example, a
            // refresh returning 10 rows leaves 10, and a following page of 10 makes 20.
            if (result.data.isRefreshed) adapter?.replaceItems(rows.toMutableList<ListItem>()) else adapter?.appendItems(rows)
            // onStarted is called only when the response is marked isEnd.
            if (result.data.isEnd) adapter?.onStarted()
        }
    }

    /**
     * Toggles the same spinner that onPostsLoaded turns off.
     */
    fun showLoading(show: Boolean) {
        refreshLayout.isRefreshing = show
    }

    override fun onPause() {
        // Players are paused before super.onPause runs.
        adapter?.pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        // Every adapter player is released before the activity is torn down.
        adapter?.releasePlayers()
        super.onDestroy()
    }

    /** An own post's delete option (as on the wall feed): deletes the post once confirmed. */
    override fun onPostShared(post: UserPostModel, position: Int) {
        // Nothing is deleted unless the dialog is confirmed. The result is handed to
        // PostListActionObserver with the row's position and kind 1.
        showConfirmDialog {
            feedViewModel.deletePost(post, PostEventWrapper.RelatedScreens.PROFILE_LIST).observe(this, PostListActionObserver(this, position, 1))
        }
    }

    override fun onPostCommentClicked(post: UserPostModel, position: Int) {
        // The action stops here when login is required.
        if (isLoginRequired()) return
        // A row without an inner post opens no comments.
        post.post?.let { viewModel.openComments(this, it.postId, CommentType.COMMENT_TYPE_POST, position) }
    }

    override fun onPostLikeChanged(post: UserPostModel, liked: Boolean, position: Int) {
        // The result is observed with an empty lambda, so this screen changes no rows when the
        // like succeeds or fails.
        feedViewModel.likePost(post, liked, PostEventWrapper.RelatedScreens.PROFILE_LIST).observe(this) {}
    }

    /** Reports the post with the reason picked in the report dialog. */
    override fun onPostMoreClicked(post: UserPostModel, position: Int) {
        if (isLoginRequired()) return
        // Without a post id, no report dialog is shown.
        val postId = post.post?.postId ?: return
        showReportDialog(LoadPostsAction(this, postId, position))
    }

    override fun onFollowClicked(userId: Int, follow: Boolean, position: Int) {
        if (isLoginRequired()) return
        // The coroutine is bound to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            val repository = viewModel.userRepository
            (if (follow) repository.followUser(userId) else repository.unFollowUser(userId)).collect {
                // Only a Success emission posts the follow event, carrying the new followingCount;
                // failures pass silently.
                if (it is Result.Success) viewModel.postFollowEvent(userId, follow, it.data.followingCount, FollowEventWrapper.RelatedScreens.PROFILE_SCREEN)
            }
        }
    }

    override fun onPostUserClicked(post: UserPostModel, position: Int) {
        // Opens the author's screen by user id and name, with null for both remaining arguments.
        post.post?.let { viewModel.navigator.openScreen(this, it.userId, it.userName, null, null) }
    }

    /** An own post's edit option (as on the wall feed): opens the post editor. */
    override fun onPostDeleteClicked(post: UserPostModel, position: Int) {
        if (isLoginRequired()) return
        post.post?.let {
            // The post's fields are passed in the order that createIntent of the editor expects,
            // followed by a trailing 0.
            feedViewModel.openPostEditor(this, it.postId, it.mediaType.value, it.mediaImage, it.title,
                it.nfsMediaVideo, it.address, it.latitude, it.longitude, 0)
        }
    }

    override fun onItemClicked(position: Int) {
        // When the position has no item or no inner post, nothing opens.
        adapter?.getItem(position)?.post?.let { viewModel.openMedia(this, it.postId) }
    }

    override fun onItemRemoved(position: Int) {
        adapter?.removeItem(position)
    }

    override fun onLinkClicked(link: String, text: String) {
        viewModel.openUrl(this, link)
    }

    /**
     * A report takes the same path as the more button, including the login check.
     */
    override fun onPostReported(post: UserPostModel, position: Int) = onPostMoreClicked(post, position)

    override fun onTagFollowClicked(name: String, follow: Boolean, position: Int) {}

    override fun onStreamClicked(stream: StreamModel, view: View) {}

    override fun onSectionClicked(sectionId: Int, sectionName: String, position: Int) {}

    /**
     * The adapter reports the visible page here, and scrollPosition keeps it.
     */
    override fun onPageSelected(position: Int) {
        scrollPosition = position
    }

    override fun onMediaClicked(position: Int, media: MediaType, url: String, imageView: LimitRatioImageView) {
        // Nothing opens when the row or its post id is missing.
        val postId = adapter?.getItem(position)?.post?.postId ?: return
        viewModel.openMedia(this, postId, media, url, imageView)
    }

    override fun onNewsFeedImageClicked(item: ItemModelClassNewsFeed, image: ImageView) {
        viewModel.openMedia(this, item.postId, null, null, image)
    }

    override fun onNewsFeedClicked(item: ItemModelClassNewsFeed) {
        viewModel.openMedia(this, item.postId)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
