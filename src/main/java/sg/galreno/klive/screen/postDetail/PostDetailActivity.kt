/*
 * Shows one post by id. The cover image from the intent appears at once, then the copy loaded from
 * the server arrives through PostDetailEventObserver, and viewModel.postEvents keeps the screen in
 * step with edits made on other screens. Buttons are handled by PostDetailClickListener objects
 * that a kind number tells apart. A single ExoPlayer is created on demand for unlocked videos,
 * paused in onPause and released in onDestroy. setLiked in the companion changes the feed's like
 * state and count locally, then sends the request.
 */
package sg.galreno.klive.screen.postDetail

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.liveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.animation.TouchDispatcher
import app.postdetail.LikeButtonListener
import app.postdetail.PostDetailActionListener
import app.postdetail.CoverImageTransitionListener
import app.postdetail.PostDetailClickListener
import app.postdetail.PostDetailEventObserver
import app.postdetail.PostDetailRefreshListener
import app.postdetail.PostDetailViewCountObserver
import app.postdetail.PostDetailViewModel
import app.postdetail.UpdateVideoViewCountSuspend
import app.postdetail.getPostDetailCoroutine
import app.postdetail.likeOrUnlikePostCoroutine
import app.ui.binding.PostDetailBinding
import app.ui.binding.PostFooterBinding
import app.ui.binding.PostHeaderBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.knockknock.live.R
import app.viewer.ImageViewerDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.likeButton.LikeButton
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.lib.core.view.LimitRatioImageView
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.PostEventWrapper

/**
 * One post with its author, media, counts and last comments (ARG_PARAMS_POST_ID). The cover image
 * given by the opener shows at once; the post itself is loaded from the server and kept in step
 * with post events from other screens.
 */
class PostDetailActivity : BaseDrMaviActivity() {

    val viewModel: PostDetailViewModel by viewModel()
    lateinit var binding: PostDetailBinding
    @JvmField var post: ItemModelClassNewsFeed? = null
    /**
     * Set in onCreate before the cover listener is called; bindMedia later replaces it with the
     * post's own image.
     */
    lateinit var coverImageUrl: String
    /**
     * Set to the post id in onCreate.
     */
    @JvmField var roomId: Int = 0
    @JvmField var imageViewer: ImageViewerDialog<String>? = null
    private var postId = 0
    /**
     * Null until getPlayer first needs a player, and null again after onDestroy.
     */
    private var player: SimpleExoPlayer? = null

    /** A tap on the media opens the image viewer, a double tap likes the post. */
    @JvmField val gestureDetectorLazy: Lazy<GestureDetector> = lazy {
        // Built on first access, so binding already exists when a tap needs it.
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                PostDetailClickListener(this@PostDetailActivity, 6).onClick(binding.postImage)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // A double tap only ever likes: a post that is already liked is left as it is,
                // never unliked.
                post?.takeIf { !it.isLike }?.let { setLiked(this@PostDetailActivity, it, false) }
                return true
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail)
        val postImage = findViewById<LimitRatioImageView>(R.id.postImage)
        binding = PostDetailBinding(
            findViewById(R.id.postDetailRoot),
            findViewById(R.id.swipeRefreshLayout),
            PostHeaderBinding(findViewById(R.id.avatarCard), findViewById(R.id.ivAvatar), findViewById(R.id.tvDisplayName), findViewById(R.id.tvCreated)),
            PostFooterBinding(findViewById(R.id.likeButton), findViewById(R.id.tvTip), findViewById(R.id.tvShareCount)),
            postImage, postImage,
            findViewById(R.id.ivVideoIndicator),
            findViewById<ImageButton>(R.id.volumeButton)
        )
        // Falls back to 0 when no ARG_PARAMS_POST_ID was passed; that id is still requested.
        postId = intent.getIntExtra("ARG_PARAMS_POST_ID", 0)
        roomId = postId
        // A missing URL becomes the empty string. The field must be assigned before the listener
        // call below.
        coverImageUrl = intent.getStringExtra("ARG_PARAMS_COVER_IMAGE_URL").orEmpty()
        postImage.transitionName = intent.getStringExtra("ARG_PARAMS_COVER_IMAGE_TRANSITION_NAME")
        // Calling the listener directly with a new Fade shows the cover without waiting for a
        // transition. The same listener is also hooked to the shared element transition when the
        // window has one.
        CoverImageTransitionListener(this).onTransitionEnd(android.transition.Fade())
        window.sharedElementEnterTransition?.addListener(CoverImageTransitionListener(this))
        postImage.setOnTouchListener(TouchDispatcher(this))
        findViewById<View>(R.id.btnBack).setOnClickListener(PostDetailClickListener(this, 1))
        findViewById<View>(R.id.btnReport).setOnClickListener(PostDetailClickListener(this, 4))
        binding.viewFooter.tvTip.setOnClickListener(PostDetailClickListener(this, 7))
        findViewById<View>(R.id.iBtnSNS).setOnClickListener(PostDetailClickListener(this, 3))
        (binding.viewFooter.likeButton as LikeButton).setOnLikeListener(LikeButtonListener(this))
        binding.volumeButton.setOnClickListener(PostDetailClickListener(this, 0))
        (binding.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener(PostDetailRefreshListener(this, 0))
        // Events from other screens are observed before the first load starts.
        viewModel.postEvents.observe(this, PostDetailEventObserver(this, 0))
        reloadPost()
    }

    /** Asks for the post again; PostDetailEventObserver kind 1 binds it. */
    fun reloadPost() {
        // Each call creates a new liveData with its own observer.
        liveData { getPostDetailCoroutine(this, viewModel, postId) }.observe(this, PostDetailEventObserver(this, 1))
    }

    /** True while an upload or a dialog keeps the screen from starting another action. */
    fun isBusy(): Boolean = isPostInProgress() || isDestroyedOrFinishing

    /** Runs the action at once for a member; a guest gets the log-in prompt instead. */
    fun requireLogin(action: () -> Unit) {
        // When isLoginRequired returns true, the action is dropped.
        if (!isLoginRequired()) action()
    }

    /**
     * The author's own posts count as unlocked even when they were not purchased.
     */
    fun isUnlocked(feed: ItemModelClassNewsFeed): Boolean = feed.isPurchased || viewModel.isCurrentUser(feed.userId)

    /**
     * Created once and attached to the PlayerView. Later calls return the same player until
     * onDestroy clears it.
     */
    fun getPlayer(): SimpleExoPlayer = player ?: SimpleExoPlayer.Builder(this).build().also {
        player = it
        findViewById<PlayerView>(R.id.playerView).player = it
    }

    fun getDismissHandler(): PostDetailActivity = this

    /** A dialog over the post closed: playback goes on. */
    fun onDismissed() {
        player?.play()
    }

    fun navigateBack() {
        onBackPressed()
    }

    fun hideLoadingDialog() {
        dismissDialog()
    }

    fun bindTitle(title: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun bindPostInfo(post: ItemModelClassNewsFeed) {
        bindTitle(post.title.orEmpty())
        (binding.viewFooter.likeButton as LikeButton).setLiked(post.isLike, false)
        findViewById<TextView>(R.id.tvLikeCount).text = post.likeCount.toString()
    }

    /** The comment count with the last comments under it. */
    fun bindComments(post: ItemModelClassNewsFeed) {
        // Example: commentCount 2 with messages a and b gives "2", "a" and "b" on three lines.
        // With no comments, only the count shows.
        val lines = post.commentList.orEmpty().joinToString("\n") { it.message.orEmpty() }
        findViewById<TextView>(R.id.tvComments).text = listOf(post.commentCount.toString(), lines).filter { it.isNotEmpty() }.joinToString("\n")
    }

    /** Shows the image, or plays the video of an unlocked post. */
    fun bindMedia(post: ItemModelClassNewsFeed) {
        val video = post.nfsMediaVideo
        // A video needs the video media type, a non-empty URL and an unlocked post; a locked video
        // falls through to the image branch.
        val isVideo = post.mediaType == MediaType.TYPE_VIDEO && !video.isNullOrEmpty() && isUnlocked(post)
        findViewById<View>(R.id.playerView).visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.volumeButton.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (isVideo) {
            getPlayer().apply {
                // The !! holds because isVideo has already checked the URL.
                setMediaItem(MediaItem.fromUri(video!!))
                prepare()
                play()
            }
            // Every call that reaches this branch starts a view-count update for the post.
            liveData { UpdateVideoViewCountSuspend(this, viewModel, post.postId) }.observe(this, PostDetailViewCountObserver(this, post.postId, 0))
        } else if (!post.mediaImage.isNullOrEmpty()) {
            coverImageUrl = post.mediaImage!!
            CoverImageTransitionListener(this).onTransitionEnd(android.transition.Fade())
        }
    }

    /** A locked post is bought from here; its author sees how many paid, and opens who paid. */
    fun bindPurchaseInfo(post: ItemModelClassNewsFeed) {
        showLockedContent(!isUnlocked(post))
        findViewById<View>(R.id.btnPPVPurchase).setOnClickListener(PostDetailActionListener(this, post, 0))
        findViewById<TextView>(R.id.tvNordeNixCount).apply {
            // The count shows only to the author, and only when the post's fee is above 0. Its
            // text and click listener are set either way.
            visibility = if (post.nordeNixFee > 0 && viewModel.isCurrentUser(post.userId)) View.VISIBLE else View.GONE
            text = getString(R.string.pay_per_view_short, post.ppvCount.toString())
            setOnClickListener(PostDetailActionListener(this@PostDetailActivity, post, 2))
        }
    }

    fun showLockedContent(locked: Boolean) {
        listOf(R.id.tvLocked, R.id.btnPPVPurchase).forEach { findViewById<View>(it).visibility = if (locked) View.VISIBLE else View.GONE }
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The player is released before the field is nulled, so getPlayer can never return a
        // released player.
        player?.release()
        player = null
        super.onDestroy()
    }

    /** Kotlin's when-mappings for post events: each constant's position plus one. */
    object WhenMappings {
        @JvmField val `$SwitchMap$sg$belive$lib$streaming$model$PostEventWrapper$EventType` =
            IntArray(PostEventWrapper.EventType.values().size) { it + 1 }
        @JvmField val `$SwitchMap$sg$belive$lib$streaming$model$PostEventWrapper$SectionEdited` =
            PostEventWrapper.SectionEdited.values().map {
                when (it) {
                    PostEventWrapper.SectionEdited.SECTION_LIKE -> 1
                    PostEventWrapper.SectionEdited.SECTION_VIEW -> 2
                    PostEventWrapper.SectionEdited.SECTION_CONTENT -> 3
                    PostEventWrapper.SectionEdited.SECTION_COMMENT -> 4
                    PostEventWrapper.SectionEdited.SECTION_REPORT -> 5
                }
            }.toIntArray()
    }

    companion object {
        const val DEFAULT_STATE = 0
        @JvmField var requestCode = 0

        /**
         * Sends a like (liked false) or an unlike for the post; a guest gets the log-in prompt and
         * the button keeps its state. The result posts an edit event (ResultHandler kind 8).
         */
        @JvmStatic
        fun setLiked(activity: PostDetailActivity, feed: ItemModelClassNewsFeed, liked: Boolean): Boolean {
            // A guest gets false back before anything changes.
            if (activity.isLoginRequired()) return false
            // liked is the state before the tap. Example: liked false with likeCount 5 gives
            // isLike true and likeCount 6, and the request is sent with true.
            feed.isLike = !liked
            feed.likeCount += if (liked) -1 else 1
            // The local count has already changed when the request starts. ResultHandler receives
            // the same feed object.
            liveData { likeOrUnlikePostCoroutine(this, feed, !liked, activity.viewModel) }
                .observe(activity, ResultHandler(activity, feed))
            return true
        }
    }
}
