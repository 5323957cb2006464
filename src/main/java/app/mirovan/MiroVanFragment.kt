/*
 * Shows one video card: reads a KKVideoModel from the arguments, binds the fragment_kk views by
 * hand into a LiveCardBinding, and fills the like, follow, caption, thumbnail and user views from
 * it. Taps go to click and like listeners that call back into the fragment, and view model
 * LiveData is observed for the lifetime of the view. The video object is shared and changed in
 * place by the like path and the actions. The UI helpers reach views through binding, which exists
 * only between onCreateView and onDestroyView. Thumbnail fading and the player view serve
 * MiroVanView callers.
 */
package app.mirovan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.fragment.BaseFragment
import app.image.loadGiftImage
import app.login2.gone
import app.login2.invisible
import app.login2.visible
import app.sharepost.SharePostDialog
import app.ui.binding.LiveCardBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.likeButton.LikeButton
import sg.galreno.lib.streaming.model.KKVideoModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedWhiteFollowButton
import sg.galreno.klive.screen.BaseDrMaviActivity

// The views of fragment_kk, which LiveCardBinding (variant 1) keeps untyped.
private val LiveCardBinding.exoPlayerView get() = imageAvatar as PlayerView
/**
 * Each getter casts the binding's field to the type fragment_kk uses; if the view stored there has
 * another type, the cast throws ClassCastException on first use.
 */
private val LiveCardBinding.ibClose get() = frameContainer as ImageButton
private val LiveCardBinding.ibFollow get() = imageCover as BlsAnimatedWhiteFollowButton
private val LiveCardBinding.ibLike get() = checkBox as LikeButton
private val LiveCardBinding.ivThumbnail get() = imageHero as ImageView
private val LiveCardBinding.ivUserImage get() = pager as ShapeableImageView
private val LiveCardBinding.tvCaption get() = textTitle
private val LiveCardBinding.tvLikeCount get() = textSubtitle as TextView
private val LiveCardBinding.tvReport get() = stubOne as ImageButton
private val LiveCardBinding.tvShare get() = divider as ImageButton
private val LiveCardBinding.tvUserName get() = stubTwo as TextView

class MiroVanFragment : BaseFragment(), MiroVanView {
    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Applies a like or unlike before the server answers. When actions are blocked it returns
         * false and changes nothing, so the button keeps its state. Otherwise it updates the video
         * in place, redraws the count, starts the request and returns true.
         */
        fun applyLike(
            fragment: MiroVanFragment,
            video: KKVideoModel,
            flag: Boolean
        ): Boolean {
            if (fragment.isActionBlocked())
                return false

            // Example: likeCount 4 with flag true gives 5; likeCount 0 with flag false gives -1,
            // which the clamp below turns back into 0.
            val modified = if (flag) 1 else -1
            video.isLike = flag
            video.likeCount = video.likeCount + modified

            if (video.likeCount < 0)
                video.likeCount = 0

            // This goes through the fragment's binding, so it must only run while the view exists.
            fragment.updateLikeCount(video = video)
            // Launched in the view model's scope rather than the view's, so the request keeps
            // running if the view is destroyed before it finishes.
            fragment.viewModel.viewModelScope.launch {
                LikePostCoroutine(video, flag, fragment.viewModel).execute()
            }
            return true
        }
    }

    /**
     * Koin resolves this lazily on first access and keeps it for the fragment's lifetime.
     */
    val viewModel: MiroVanViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView; every helper below dereferences it with
     * !!, so calling them while no view exists throws.
     */
    private var binding: LiveCardBinding? = null
    /**
     * Null when the arguments carry no video; then nothing is bound and the like listener refuses
     * every change.
     */
    @JvmField var video: KKVideoModel? = null
    @JvmField var bottomSheetDialog: SharePostDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the video is ready before onViewCreated binds it.
        this.video = arguments?.getParcelable("ARG_PARAMS_KK_VIDEO")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_kk, container, false)
        // Tracks the id being looked up so a missing view can be reported by name
        var id = R.id.exoPlayerView
        // Each lookup leaves the block early on a missing view, with id still holding the failing
        // view's id. Reaching the end builds the binding and returns from onCreateView itself.
        run {
            val exoPlayerView = ViewBindings.findChildViewById<PlayerView>(view, id) ?: return@run
            id = R.id.ibClose
            val ibClose = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.ibFollow
            val ibFollow = ViewBindings.findChildViewById<BlsAnimatedWhiteFollowButton>(view, id) ?: return@run
            id = R.id.ibLike
            val ibLike = ViewBindings.findChildViewById<LikeButton>(view, id) ?: return@run
            id = R.id.ivThumbnail
            val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivUserImage
            val ivUserImage = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = R.id.loActions
            val loActions = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.loActionsTop
            val loActionsTop = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run
            id = R.id.loPlayerContainter
            val loPlayerContainter = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.tvCaption
            val tvCaption = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvLikeCount
            val tvLikeCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvReport
            val tvReport = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.tvShare
            val tvShare = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.tvUserName
            val tvUserName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The root view must be a FrameLayout, and the arguments follow the binding's
            // constructor order.
            val binding = LiveCardBinding(
                view as FrameLayout, exoPlayerView,
                ibClose, ibFollow, ibLike, ivThumbnail, ivUserImage, loActions,
                loActionsTop, loPlayerContainter, tvCaption, tvLikeCount, tvReport,
                tvShare, tvUserName
            )
            this.binding = binding
            return binding.root
        }
        // Only reached when a lookup failed. For example, if ibLike is absent, id is still
        // R.id.ibLike, and the exception names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog does not outlive the fragment.
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the views are released; later UI calls through binding!! then
        // throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either set binding or threw, so binding is present here.
        val binding = binding!!
        binding.ibClose.setOnClickListener(StaticClickListener.fragmentListener)
        binding.tvReport.setOnClickListener(app.mirovan.ActionClickListener(this, 0))
        binding.tvShare.setOnClickListener(app.mirovan.ActionClickListener(this, 1))
        binding.ibFollow.setOnClickListener(app.mirovan.ActionClickListener(this, 2))
        binding.ivUserImage.setOnClickListener(app.mirovan.ActionClickListener(this, 3))
        binding.ibLike.setOnLikeListener(LikeButtonListener(this))
        // Observed with viewLifecycleOwner, so these observers stop at onDestroyView and are added
        // again for the next view instead of piling up.
        viewModel.loadResult.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
        viewModel.likeResult.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        viewModel.followResult.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        viewModel.followEvents.observe(viewLifecycleOwner, LiveDataObserver(this, 3))
        viewModel.postEvents.observe(viewLifecycleOwner, LiveDataObserver(this, 4))
        // Bound after the listeners and observers are in place; with no video the card stays
        // empty.
        video?.also { bindVideo(it) }
    }

    /** Likes and follows wait while the host activity asks for a login. */
    fun isActionBlocked(): Boolean = (activity as? BaseDrMaviActivity)?.isActionBlocked() == true

    fun updateLikeCount(video: KKVideoModel) {
        // A negative count hides the label. applyLike clamps at 0, so only a count that arrives
        // negative from elsewhere takes this branch.
        if (video.likeCount < 0) {
            binding!!.tvLikeCount.invisible()
            return
        }
        binding!!.tvLikeCount.visible()
        binding!!.tvLikeCount.text = video.likeCount.toString()
    }

    fun updateLikeButton(video: KKVideoModel) {
        binding!!.ibLike.setLikeState(video.isLike, false)
    }

    fun bindFollowButton(video: KKVideoModel) {
        // The follow button is hidden on the user's own video; otherwise it is shown with the
        // video's following state.
        if (viewModel.currentUserId == video.userId) {
            binding!!.ibFollow.gone()
        } else {
            binding!!.ibFollow.visible()
            binding!!.ibFollow.setFollowing(video.isFollowing, true)
        }
    }

    private fun bindVideo(video: KKVideoModel) {
        updateLikeButton(video)
        updateLikeCount(video)
        bindFollowButton(video)
        binding!!.tvCaption.text = video.title
        // Both image views load video.userImage; the thumbnail gets an empty string in place of
        // null.
        binding!!.ivThumbnail.loadGiftImage(video.userImage ?: "")
        binding!!.ivUserImage.loadGiftImage(video.userImage)
        binding!!.tvUserName.text = video.userName
    }

    /**
     * Gives MiroVanView callers the bound player view; throws when no view exists.
     */
    override fun getPlayerView(): PlayerView {
        return binding!!.exoPlayerView
    }

    override fun fadeThumbnail(fade: Boolean) {
        // Acts only on a thumbnail that is still showing, meaning not fully transparent and not
        // gone. Example: after a finished fade alpha is 0, so a second call does nothing.
        if (binding!!.ivThumbnail.alpha != 0f && binding!!.ivThumbnail.isGone.not()) {
            // Cancelling first stops a running fade from overlapping a new fade or finishing after
            // the gone branch.
            binding!!.ivThumbnail.animate().cancel()
            if (fade) {
                binding!!.ivThumbnail.animate()
                    .alpha(0f)
                    .setDuration(250L)
                    .start()
            } else {
                binding!!.ivThumbnail.gone()
            }
        }
    }

    /**
     * Undoes either outcome of fadeThumbnail. The animation is cancelled first so a running fade
     * cannot pull alpha back down after it is set to 1.
     */
    override fun resetThumbnail() {
        binding!!.ivThumbnail.animate().cancel()
        binding!!.ivThumbnail.alpha = 1f
        binding!!.ivThumbnail.visible()
    }

    private class ActionClickListener(
        private val fragment: MiroVanFragment,
        private val type: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val video = fragment.video ?: return
            when (type) {
                0 -> ReportOrShowAction(fragment, video)
                2 -> if (video.isFollowing) UnfollowLaunchAction(fragment, video) else NoOpAction
                else -> NoOpAction
            }.invoke()
        }
    }
}
