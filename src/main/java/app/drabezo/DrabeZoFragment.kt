/*
 * Shows the wall feed in a RecyclerView and turns each row callback from DrabeZoAdapter into a
 * view-model call, a dialog or a screen launch. onCreateView builds the binding from three
 * required child views. onViewCreated registers the LiveData observers, builds the adapter and
 * starts the first load, and onDestroyView releases the players and drops the bindings. Every
 * reload goes through refreshPosts, which also restarts the ten-minute timer that onResume checks.
 * Action results are observed by DrabeZoObserver and FeedActionObserver instances told apart by an
 * integer, and the empty-list view comes from a ViewStub that is inflated at most once.
 */
package app.drabezo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.homescreen.BaseHostFragment
import app.homescreen.Refreshable
import app.viewer.ImageViewerDialog
import app.mirovan.LiveFeedFragment
import app.logging3.Logger2
import app.login2.ItemDecorations
import app.login2.gone
import app.login2.visible
import app.observers.SharePostDialog
import app.callback.StateListener
import app.tip.TipAmountDialog
import app.ui.binding.MixedLayoutBinding2
import app.util.dpToPx
import com.knockknock.live.R
import home.OnRetryListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.core.view.LimitRatioImageView
import sg.galreno.lib.streaming.model.ItemClassComments
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.KKVideoModel
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.CreateTippingRequestModel

/**
 * Hosts the wall feed list and handles every row callback from DrabeZoAdapter. Most handlers need
 * a live view, because they observe with viewLifecycleOwner or read binding with !!.
 */
class DrabeZoFragment: BaseHostFragment(), Refreshable, PostActionListener, DrabeZoAdapter.OnItemActionListener {
    companion object {
        const val INITIAL_INDEX: Int = 0
    }
    /**
     * Set in onAttach from the host context, so it is non-null for as long as the fragment is
     * attached.
     */
    private var listener: OnRetryListener? = null
    /**
     * Stays null until onViewCreated builds it, and stays null if that method returns early for
     * lack of a user, so callers use ?. or check for null first.
     */
    @JvmField var adapter: DrabeZoAdapter? = null
    @JvmField var feedAdapter: StateListener? = null
    @JvmField var user: UserModel? = null
    /**
     * Non-null only from onCreateView to onDestroyView; every binding!! in this class needs a live
     * view.
     */
    @JvmField var binding: MixedLayoutBinding2? = null
    /**
     * Filled by the ViewStub inflate listener and null until the empty view has been inflated
     * once.
     */
    private var noDataBinding: MixedLayoutBinding2? = null
    private var imageViewer: ImageViewerDialog<String>? = null
    val viewModel: DrabeZoViewModel by viewModel()
    /**
     * Starts at construction time, so a resume within ten minutes of creation does not trigger a
     * reload of its own.
     */
    private var lastRefreshTime: Long = System.currentTimeMillis() // Track last refresh time


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnRetryListener; any other host makes attach fail at
        // once with an exception.
        if (context is OnRetryListener) {
            listener = context
        } else {
            throw IllegalArgumentException("the host activity must implement this interface drabeZoFragmentNotifyEvent or it's derived class")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_drabezo, container, false)
        // Each of the three required children is looked up in turn, and the first one missing
        // throws with its resource name, so no binding is ever built with a null view.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefreshLayout)
        if (recyclerView != null) {
            if (swipeRefreshLayout != null) {
                val vsNoData = ViewBindings.findChildViewById<ViewStub>(view, R.id.vsNoData)
                if (vsNoData != null) {
                    binding = MixedLayoutBinding2(view as ConstraintLayout, recyclerView, swipeRefreshLayout, vsNoData)
                    // ViewStub calls this listener inside inflate(), so noDataBinding is already
                    // set when updateNoDataView reads it on the next line.
                    vsNoData.setOnInflateListener { stub, inflated ->
                        noDataBinding = MixedLayoutBinding2.bind(inflated)
                        (noDataBinding!!.firstView as View?)?.setOnClickListener {
                        refreshPosts()
                        }
                    }
                    return binding!!.root
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vsNoData)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.swipeRefreshLayout)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recyclerView)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Players are released before the bindings are dropped, while the adapter still has its
        // views.
        adapter?.releasePlayers()
        noDataBinding = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        adapter?.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("ChildHome resumed")
        // 600000 ms is ten minutes; for example, a resume eleven minutes after the last refresh
        // reloads the feed, while one after five minutes only resumes playback.
        if (System.currentTimeMillis() - lastRefreshTime > 600000L) { // Check delay
            refreshPosts()
        }
        adapter?.resumePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current user the method stops here: no observers, no adapter and no first load,
        // so the list stays empty.
        user = viewModel.currentUser ?:return

        // Each source gets its own DrabeZoObserver, told apart by the second argument. All are
        // bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.postsResult.observe(viewLifecycleOwner, DrabeZoObserver(this, 0))

        viewModel.newPostEventProducer2.observe(viewLifecycleOwner, DrabeZoObserver(this, 2))
        viewModel.userProfileLiveData.observe(viewLifecycleOwner, DrabeZoObserver(this, 1))
        viewModel.reloadEvents.observe(viewLifecycleOwner, DrabeZoObserver(this, 3))

        adapter =  DrabeZoAdapter(
            lifecycleScope = lifecycleScope,
            recyclerView = binding!!.firstView as RecyclerView,
            items = ArrayList(),
            displayMode = FeedSource.WALL_FEED,
            listener = this
        ).also {
            it.lastPosition = viewModel.currentUserId
            it.listener = this
            it.videoListener = this
        }

        // The layout manager must be set before the adapter so the RecyclerView can lay out its
        // rows.
        val layoutManager = LinearLayoutManager(context)
        (binding!!.firstView as RecyclerView).layoutManager = layoutManager
        (binding!!.firstView as RecyclerView).adapter = adapter
        // Disable item animator to prevent visual artifacts
        (binding!!.firstView as RecyclerView).itemAnimator = null

        // 16 dp is converted to pixels for the current screen density, for example 48 px at a
        // density of 3.
        val spaceInPixels = 16.dpToPx()
        (binding!!.firstView as RecyclerView).addItemDecoration(
            ItemDecorations.SpaceItemDecoration(
                spaceInPixels, false
            )
        )
        // Scrolling near the end of the list is handed to RefreshListener, which holds a reference
        // to this fragment.
        adapter?.setLoadMoreListener(RefreshListener(this))

        // The same adapter object also serves as the StateListener.
        feedAdapter = adapter
        refreshPosts()

        (binding!!.secondView as SwipeRefreshLayout).setOnRefreshListener(RefreshDismissListener(this, 0))

        // If the view model already reports an empty state, the empty view is shown before any new
        // result arrives.
        if (viewModel.isEmptyState()){
            updateNoDataView()
        }
    }
    
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 8989 are handled; every other code just goes to super.
        if (requestCode == 8989) {
            // Bundle.getInt returns 0 when the key is missing, so the -1 fallback applies only
            // when data or its extras are null.
            val positionOfPost: Int = data?.extras?.getInt("ARG_PARAMS_RESULT_POSITION_OF_POST_IN_LIST")
                ?: -1
            val commentCount: Int = data?.extras?.getInt("ARG_PARAMS_RESULT_COMMENT_COUNT") ?: 0
            val twoLastComments =
                data?.extras?.getParcelableArrayList<ItemClassComments>("ARG_PARAMS_RESULT_TWO_LAST_COMMENTS")
                    ?.toList()

            // The row is patched in place only when a position and the comment list both came
            // back; otherwise the result is dropped.
            if (positionOfPost > -1 && twoLastComments != null && adapter != null) {
                val item = adapter!!.getItem(positionOfPost)
                item?.post?.let { post ->
                    post.commentCount = commentCount
                    post.commentList = twoLastComments
                    // Only the changed row is rebound, so the rest of the list keeps its state.
                    adapter!!.notifyItemChanged(positionOfPost)
                }
            }
        }
    }

    /**
     * Only scrolls back to the top; it does not reload data.
     */
    override fun refresh() {
        (binding?.firstView as RecyclerView?)?.scrollToPosition(0)
    }

    override fun onItemRemoved(position: Int) {
        viewModel.openPostDetail(requireContext(), position)
    }

    override fun onLinkClicked(kind: String, link: String) {
        // "Mention" links open a dialog through the view model, and every other kind opens as a
        // web page.
        if (kind == "Mention") {
            viewModel.openDialog(requireActivity(), 0, link)
        } else {
            viewModel.openWebPage(requireActivity(), link)
        }
    }

    override fun onPostReported(post: UserPostModel, position: Int) {
        val sharePostDialog = SharePostDialog().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_POST_DATA", post)
            }
        }
        sharePostDialog.show(childFragmentManager)
    }

    override fun onTagFollowClicked(slug: String, follow: Boolean, position: Int) {
        // Following first asks for a report dialog with a LoadBySlugAction; unfollowing calls the
        // view model at once and observes with action code 1.
        if (follow) {
            (context as BaseActivity).showReportDialog(LoadBySlugAction(this, slug, position))
        } else {
            viewModel.unReportStream(slug)
                .observe(viewLifecycleOwner, FeedActionObserver(this, position, 1))
        }
    }

    override fun onFollowClicked(userId: Int, follow: Boolean, position: Int) {
        // Both branches stop here when a login is required, so no request is sent.
        if ((context as BaseDrMaviActivity).isLoginRequired()) {
            return
        }
        if (follow) {
            (context as BaseActivity).showReportDialog(ReloadFeedAction(this, userId, position))
        } else {
            viewModel.unReportPost(userId)
                .observe(viewLifecycleOwner, FeedActionObserver(this, position, 0))
        }
    }

    override fun onPageSelected(userId: Int) {
        val hostActivity = context as BaseDrMaviActivity
        if (hostActivity.isLoginRequired()) {
            return
        }
        // Runs the action only after the user confirms it
        hostActivity.showConfirmDialog {
            viewModel.applyUserOption(userId)
                .observe(viewLifecycleOwner, DrabeZoObserver(this, 4))
        }
    }

    override fun onPostLikeChanged(post: UserPostModel, liked: Boolean, position: Int) {
        // Like and unlike results are observed by the shared ResultObserver.HOME and not tied to a
        // row position.
        viewModel.likePost(post, liked, PostEventWrapper.RelatedScreens.WALL_FEED)
            .observe(viewLifecycleOwner, ResultObserver.HOME)
    }

    override fun onPostShared(post: UserPostModel, position: Int) {
        if ((activity as BaseDrMaviActivity).isLoginRequired()) {
            return
        }

        // The result is observed with action code 2 and the row position, so the observer can
        // update that row.
        viewModel.deletePost(post, PostEventWrapper.RelatedScreens.WALL_FEED)
            .observe(viewLifecycleOwner, FeedActionObserver(this, position, 2))

    }

    override fun onPostCommentClicked(post: UserPostModel, position: Int) {
        if ((activity as BaseDrMaviActivity).isLoginRequired()) {
            return
        }
        // A stream takes precedence; a post that has both a stream and post data opens stream
        // comments. Without a stream, post.post must be non-null or the !! below throws.
        val type = if (post.stream != null) {
            CommentType.COMMENT_TYPE_STREAM
        } else {
            CommentType.COMMENT_TYPE_POST
        }
        val id = if (type == CommentType.COMMENT_TYPE_STREAM) {
            post.stream!!.streamId
        } else {
            post.post!!.postId
        }
        viewModel.openComments(requireContext(), id, type, position)
    }

    override fun onPostDeleteClicked(post: UserPostModel, position: Int) {
        if ((activity as BaseDrMaviActivity).isLoginRequired()) {
            return
        }
        // Rows without post data do nothing; the editor receives the post's fields with a final
        // argument of 0.
        post.post?.let {
            viewModel.openPostEditor(
                requireActivity(), it.postId, it.mediaType.value, it.mediaImage, it.title,
                it.nfsMediaVideo, it.address, it.latitude, it.longitude, 0
            )
        }
    }

    override fun onPostUserClicked(post: UserPostModel, position: Int) {
        // The fee is read now but the purchase runs only after the dialog confirms; the observer
        // is bound to the fragment lifecycle, not the view lifecycle.
        val price = post.post?.nordeNixFee
        val confirmListener = object : NordeNixConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                post.post?.let {
                    viewModel.purchase(it.postId)
                        .observe(this@DrabeZoFragment, FeedActionObserver(this@DrabeZoFragment, position, 3))
                }
            }
        }
        NordeNixConfirmDialog.newInstance(price, confirmListener)
            .show(requireActivity().supportFragmentManager, "NordeNixConfirmationDialog")
    }

    override fun onPostMoreClicked(post: UserPostModel, position: Int) {
        // A shared post tips the author of the original, taken from postShareDetail; with neither
        // details nor post data the tap does nothing.
        val item = post.post?.postShareDetail ?: post.post ?: return

        val postId = item.postId
        val userId = item.userId
        // Missing names are sent as empty strings, so the dialog always gets both keys.
        val displayName = item.displayName ?: ""
        val userName = item.userName ?: ""
        val type = CreateTippingRequestModel.TippingType.TIP_FROM_POST.value
        val isSharedPost = post.post?.postShareDetail != null
        
        val tipConfirmDialog = TipAmountDialog()
        val args = Bundle().apply {
            putInt("ARG_TIP_USER_ID", userId)
            putInt("ARG_TIP_TYPE", type)
            putInt("ARG_TIP_POST_ID", postId)
            putString("ARG_TIP_USERNAME", userName)
            putString("ARG_TIP_DISPLAYNAME", displayName)
            putBoolean("ARG_IS_SHARE_POST", isSharedPost)
        }
        tipConfirmDialog.arguments = args
        tipConfirmDialog.show(childFragmentManager, "TipConfirmDialog")
    }

    override fun onStreamClicked(stream: StreamModel, view: View) {
        context?.let {
            // A null slug is passed as an empty string; nothing happens when the fragment is
            // detached.
            viewModel.openViewer(it as Activity, stream.slug.orEmpty(), stream.coverImage, view)
        }
    }

    override fun onItemClicked(position: Int)  {
        viewModel.openPost(requireContext(), position)
    }

    override fun onItemAction(position: Int, media: View, comment: View) {
        // Rows for the current user are ignored.
        if (viewModel.isCurrentUser(position)) return
        context?.let {
            viewModel.openScreen(it as Activity, position, null, media, comment)
        }
    }

    override fun onNewsFeedClicked(news: ItemModelClassNewsFeed) {
        //convert to kk model to play video
        LiveFeedFragment.pendingVideo = KKVideoModel.fromPostNewsFeed(news)

        activity?.let {
            if (it is HomeActivity) {
                it.showKClipsTab()
            } else {
                viewModel.closeActivity(it)
            }
        }
    }

    override fun onNewsFeedImageClicked(news: ItemModelClassNewsFeed, imageView: ImageView) {
        // Video and image paths both open the viewer with one URL, using an empty string when it
        // is null.
        if (news.isVideo) {
            val secureVideoURL = news.nfsMediaVideo ?: ""

            // Feed playback is paused before the viewer opens, and the viewer's dismiss listener
            // is the same type that handles swipe-to-refresh.
            adapter?.pausePlayer()

            val viewer = ImageViewerDialog(requireContext(), listOf(secureVideoURL))
            viewer.dialog.setOnDismissListener(RefreshDismissListener(this, 0))
            viewer.show()
            // Opening another viewer replaces the reference.
            imageViewer = viewer

        } else {
            val imageURL = news.mediaImage ?: ""

            val viewer = ImageViewerDialog(requireContext(), listOf(imageURL))
            viewer.show()
            imageViewer = viewer
        }
    }

    override fun onSectionClicked(challengeId: Int, challengeName: String, streamerId: Int) {
        viewModel.openFenleTia(requireContext(), challengeId, challengeName, streamerId)
    }

    override fun onMediaClicked(
        position: Int,
        mediaType: MediaType,
        postId: String,
        view: LimitRatioImageView
    ) {
        viewModel.openMedia(requireActivity(), position, mediaType, postId, view)
    }

    fun updateNoDataView() {
        // The empty view is shown only for an adapter that exists and is empty; a null adapter
        // leaves the view as it was, or hides it if it was inflated.
        if (adapter != null && adapter?.isEmpty() == true) {
            // A ViewStub can be inflated only once, so the null check on noDataBinding keeps later
            // calls from inflating it again.
            if (noDataBinding == null) {
                (binding!!.thirdView as ViewStub).inflate()
                (noDataBinding?.firstView as View?)?.setOnClickListener { refreshPosts() }
            }
            (noDataBinding?.secondView as View?)?.visible()
        } else {
            (noDataBinding?.secondView as View?)?.gone()
        }
    }

    fun refreshPosts() {
        // Resetting the timer here means that refreshes started by swipe, retry or onResume all
        // push the next automatic reload back by ten minutes.
        lastRefreshTime = System.currentTimeMillis() // Reset the timer
        (binding!!.secondView as SwipeRefreshLayout).isRefreshing = true
        loadPosts(true)
    }

    fun loadPosts(refresh: Boolean) {
        // Only the refresh flag is passed on; results come back through the postsResult observer
        // registered in onViewCreated.
        viewModel.loadPosts(refresh = refresh)
    }
}
