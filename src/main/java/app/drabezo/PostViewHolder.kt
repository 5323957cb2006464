/*
 * Binds one feed row that shows a shared post: the poster's header with an audience tag, a cover
 * image or video preview, the shared post's own header and caption, and a footer with like,
 * comment, tip and share controls. bindPost does a full bind, or, when payloads are present, only
 * updates the volume button's selected state. The gesture detector turns double taps into like
 * toggles through toggle, which changes the model, redraws the count through updateLikeCount and
 * then notifies the callback. Each video bind builds a new ExoPlayer and stores it in the caller's
 * playerMap under the adapter position, releasing the player kept there before, so the players
 * left in the map are the caller's to release.
 */
package app.drabezo

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.animation.TouchDispatcher
import app.autolink.AutoLinkHelper
import app.autolink.AutoLinkListener
import app.datasource.MediaSourceFactory
import app.image.loadAvatar
import app.listener.FooterActionClickListener
import app.login2.gone
import app.login2.visible
import app.ui.binding.LiveCardBinding
import app.ui.binding.LiveRoomBinding
import app.ui.binding.LiveRoomBinding2
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.galreno.beliveplayer.view.BelivePlayerPreview
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView
import sg.galreno.klive.common.view.likeButton.LikeButton
import sg.galreno.lib.core.view.LimitRatioImageView
import util.DimensionUtils
import com.google.android.exoplayer2.SimpleExoPlayer
import com.knockknock.live.R
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel

class PostViewHolder(
    @JvmField val binding: LiveCardBinding,
    @JvmField val currentUserId: Int,
    @JvmField val callback: PostActionListener?,
    @JvmField val listener: DrabeZoAdapter.OnItemActionListener?,
    val playerCallback: OnToggleListener
) : RecyclerView.ViewHolder(binding.root), AutoLinkListener, DrabezoItemView {

    @JvmField val gestureDetector: GestureDetector

    // The views of the sharing layout (LiveCardBinding variant 3), which the binding keeps untyped.
    private val viewHeader: LiveRoomBinding2 get() = binding.textSubtitle as LiveRoomBinding2
    private val viewFooter: LiveRoomBinding get() = binding.textCount as LiveRoomBinding
    private val iBtnLike: LikeButton get() = viewFooter.tertiary as LikeButton
    private val iBtnComment: View get() = viewFooter.secondary as View
    private val iBtnSNS: View get() = viewFooter.quaternary as View
    private val tvCommentCount: TextView get() = viewFooter.fifth as TextView
    private val tvLikeCount: TextView get() = viewFooter.sixth as TextView
    private val tvContentPost: AutoLinkTextView get() = viewFooter.ninth as AutoLinkTextView
    private val tvTip: View get() = viewFooter.tenth as View
    private val belivePlayerPreview: BelivePlayerPreview get() = binding.imageCover as BelivePlayerPreview
    private val iBtnVolume: View get() = binding.frameContainer as View
    private val ivCoverImage: LimitRatioImageView get() = binding.checkBox as LimitRatioImageView
    private val viewContent: ConstraintLayout get() = binding.imageAvatar as ConstraintLayout
    private val viewMedia: View get() = binding.stubOne as View
    /**
     * Set only by a full bind and read by the tap handlers, so taps do nothing until the first
     * full bind has run.
     */
    var userPost: UserPostModel? = null

    init {
        gestureDetector = GestureDetector(binding.root.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event lets GestureDetector go on to report the double
            // tap and the confirmed single tap.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Flips the like state shown on the button; the button animates only if toggle accepts
            // the change, so a blocked activity leaves the button as it was.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                userPost?.let { model ->
                    val newLikeState = !iBtnLike.isLiked
                    if (toggle(model, newLikeState, 0)) {
                        iBtnLike.setLiked(newLikeState, true)
                    }
                }

                return true
            }

            // Opens the shared post's media, passing its id, media type and image URL (empty when
            // there is none) plus the cover view; a post without share detail ignores the tap.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                userPost?.let { model ->
                    model.post?.postShareDetail?.let { shareDetail ->
                        callback?.onMediaClicked(
                            shareDetail.postId,
                            shareDetail.mediaType, shareDetail.mediaImage ?: "", ivCoverImage
                        )
                    }
                }
                return true
            }
        })

    }

    /**
     * The link mode is passed on unchanged and only the matched text goes through the helper
     * before the callback sees it.
     */
    override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
        callback?.onLinkClicked(autoLinkMode, AutoLinkHelper.formatMatchedText(autoLinkMode, matchedText))
    }


    /**
     * Judges playback by whether the preview view is visible, not by the player's state.
     */
    override fun isVideoPlaying(): Boolean {
        val playerView = belivePlayerPreview
        return playerView.visibility == View.VISIBLE
    }

    /**
     * A non-empty payload list skips the full bind entirely; otherwise every view, listener and,
     * for shared videos, a new player is set up from the model.
     */
    override fun bindPost(
        model: UserPostModel,
        position: Int,
        isMuted: Boolean,
        playerMap: MutableMap<Int, SimpleExoPlayer>?,
        payloads: MutableList<Any>?,
        screenType: FeedSource
    ) {

        // Partial rebind: only apply the payload changes
        if (!payloads.isNullOrEmpty()) {
            payloads.forEach { payload ->
                when (payload) {
                    is FeedPostViewHolder.FeedPayload.SelectionPayload -> {
                        // A selection payload for this same position ends the whole bind at once,
                        // so any payloads after it in the list are not looked at.
                        if (payload.position == position) {
                            return
                        }
                        // Selected means sound on, matching the full bind's !isMuted; for example
                        // payload.selected = true leaves the button unselected.
                        iBtnVolume.isSelected = !payload.selected
                    }

                    is FeedPostViewHolder.FeedPayload.EmptyPayload -> {

                    }
                }
            }
            return
        }
        // Kept for the gesture handlers, which act on the most recently bound model.
        userPost = model
        val avatarUrl: String? = model.post?.avatarUrl
        val displayName: String = model.post?.nameShowInClient ?: ""
        val avatarName: String = model.post?.created?.let {
            DimensionUtils.formatCreatedTime(it, binding.root.context)
        } ?: ""
        // Holds the post's userId, falling back to 0; both header click listeners below receive
        // it.
        val postId: Int = model.post?.userId ?: DEFAULT_INDEX
        val audienceType = model.post?.audienceType

        with(viewHeader) {
            val avatarImage = avatarImage as ImageView
            val postedTimeText = postedTimeText as TextView
            val displayNameText = displayNameText as TextView
            val tagText = tagText as TextView

            avatarImage.loadAvatar(avatarUrl)

            // The view named postedTimeText gets the display name and displayNameText gets the
            // formatted creation time, which is empty when created is null.
            postedTimeText.text = displayName
            displayNameText.text = avatarName


            // The header's transition names use the bind position, while the shared block below
            // uses absoluteAdapterPosition.
            avatarImage.transitionName = "avatarTransition$position"
            postedTimeText.transitionName = "displayNameTransition$position"

            // The avatar passes code 0 and the name text passes code 1, with the same id and
            // header binding.
            avatarImage.setOnClickListener(
                ItemClickListener(
                    this@PostViewHolder,
                    postId,
                    this,
                    0
                )
            )
            postedTimeText.setOnClickListener(ItemClickListener(this@PostViewHolder, postId, this, 1))
            // The tag shows only on the wall feed with an audience type; other screens and null
            // types hide it, and an unrecognized value leaves the tag as the recycled view last
            // had it.
            if (screenType == FeedSource.WALL_FEED && audienceType != null) {
                when (GetListPostByUserRequestModel.AudienceType.fromValue(audienceType)) {
                    GetListPostByUserRequestModel.AudienceType.PUBLIC -> tagText.gone()

                    GetListPostByUserRequestModel.AudienceType.SUBSCRIBER_ONLY -> {
                        tagText.visible()
                        tagText.text = constraintLayout.context.getString(R.string.subscribed)
                    }

                    GetListPostByUserRequestModel.AudienceType.PAY_PER_VIEW -> {
                        tagText.visible()
                        tagText.text = constraintLayout.context.getString(R.string.talent_agency_pay_per_view)
                    }

                    else -> {}
                }
            } else {
                tagText.gone()
            }
        }
        val photoHolder = ivCoverImage
        // A quote share hides the cover image; any other share shows it, loading mediaImage only
        // when the share is an image or a video and an empty URL otherwise.
        val isQuote: Boolean = model.post?.postShareDetail?.isQuote == true
        if (isQuote) {
            photoHolder.visibility = View.GONE
        } else {
            photoHolder.visibility = View.VISIBLE

            val isKnok: Boolean = model.post?.postShareDetail?.isImage == true
            val isVideo: Boolean = model.post?.postShareDetail?.isVideo == true
            val imageUrl = if (isKnok || isVideo) {
                model.post?.postShareDetail?.mediaImage
            } else {
                ""
            }
            // Height over width, for example 1080 / 1920 = 0.5625; a missing height gives 0 and a
            // missing width divides by 1.
            val ratio: Float =
                (model.post?.postShareDetail?.mediaImageHeight ?: DEFAULT_INDEX)
                    .toFloat() / (model.post?.postShareDetail?.mediaImageWidth
                    ?: 1)
            photoHolder.setEstimatedRatio(ratio)
            photoHolder.scaleType = ImageView.ScaleType.FIT_CENTER
            photoHolder.loadAvatar(imageUrl)
        }
        updateLikeCount(model)
        // Feed-stream items hide the like button; for the rest, liked is true when either the post
        // or the stream says so, and it is set without animation.
        if (model.isFeedStream()) {
            iBtnLike.gone()
        } else {
            iBtnLike.visible()
            val isLiked = model.post?.isLike == true || model.stream?.isLike == true
            iBtnLike.setLiked(isLiked, false)
        }
        iBtnComment.visibility = if (model.isFeedLive()) View.GONE else View.VISIBLE

        // Stream items count stream comments and the rest count post comments, both falling back
        // to 0; a count of 0 hides the text.
        val commentCount: Int =
            if (model.isStreamItem()) model.stream?.totalCommentCount ?: DEFAULT_INDEX else model.post?.commentCount
                ?: DEFAULT_INDEX

        tvCommentCount.visibility = if (commentCount == DEFAULT_INDEX) View.GONE else View.VISIBLE
        tvCommentCount.text = DimensionUtils.formatCount(commentCount)

        // Fills the shared post's block: its avatar and name (click codes 0 and 1), creation time,
        // and caption, which is hidden when blank.
        val sharePostItem = model.post?.postShareDetail
        if (sharePostItem != null) {
            with(binding) {
                val imageHero = imageHero as ImageView
                val frameRoot = frameRoot as TextView
                val pagerSecondary = pagerSecondary as AutoLinkTextView
                val imageCover = imageCover as View
                val frameContainer = frameContainer as View
                val stubOne = stubOne as View
                val pager = pager as ImageView
                imageHero.loadAvatar(sharePostItem.avatarUrl)

                imageHero.transitionName = "avatarTransition$absoluteAdapterPosition"
                frameRoot.text = sharePostItem.displayName
                frameRoot.transitionName = "displayNameTransition$absoluteAdapterPosition"
                textTitle.text = sharePostItem.created?.let {
                    DimensionUtils.formatCreatedTime(it, binding.root.context)
                } ?: ""
                imageHero.setOnClickListener(ModelClickListener(this@PostViewHolder, sharePostItem, binding, 0))
                frameRoot.setOnClickListener(ModelClickListener(this@PostViewHolder, sharePostItem, binding, 1))
                with(pagerSecondary) {
                    visibility =
                        if (sharePostItem.title.isNullOrBlank().not()) View.VISIBLE else View.GONE
                    AutoLinkHelper.enableDefaultModes(this)
                    setAutoLinkText(sharePostItem.title ?: "", false)
                }
                // Video shows the preview and the volume frame; image and quote hide both, and any
                // other type leaves them as the recycled view had them.
                when (sharePostItem.mediaType) {
                    MediaType.TYPE_VIDEO -> {
                        imageCover.visibility = View.VISIBLE
                        frameContainer.visibility = View.VISIBLE
                    }

                    MediaType.TYPE_IMAGE -> {
                        imageCover.visibility = View.GONE
                        frameContainer.visibility = View.GONE
                    }

                    MediaType.TYPE_QUOTES -> {
                        imageCover.visibility = View.GONE
                        frameContainer.visibility = View.GONE
                    }


                    else -> {}
                }
                // The media area shows for every type except quotes, while the type icon shows
                // only for types that are neither quotes nor images, using the grid label for knok
                // shares and the video indicator otherwise.
                if (sharePostItem.mediaType != MediaType.TYPE_QUOTES) {
                    stubOne.visibility = View.VISIBLE
                } else {
                    stubOne.visibility = View.GONE
                }
                if (sharePostItem.mediaType != MediaType.TYPE_QUOTES && sharePostItem.mediaType != MediaType.TYPE_IMAGE) {
                    pager.visible()
                    if (sharePostItem.isKnok == true) {
                        pager.setImageResource(R.drawable.bls_ic_kk_grid_label)
                    } else {
                        pager.setImageResource(R.drawable.bls_ic_indicator_vid)
                    }
                } else {
                    pager.gone()
                }
            }
        }

        val postCallback = callback
        val title = model.post?.title ?: ""

        // The row's own caption is hidden when blank, and its link taps come back to
        // onAutoLinkClick.
        with(tvContentPost) {
            visibility = if (title.isBlank()) View.GONE else View.VISIBLE
            AutoLinkHelper.enableDefaultModes(this)
            setAutoLinkText(title)
            autoLinkOnClickListener = this@PostViewHolder
        }


        // The comment button and the comment count share the model and position but pass different
        // codes, 3 and 4, and the tip view passes 5.
        iBtnComment.setOnClickListener(
            PostMenuClickListener(
                postCallback, model,
                position,
                3
            )
        )

        tvCommentCount.setOnClickListener(
            PostMenuClickListener(
                postCallback, model,
                position,
                4
            )
        )


        // Tipping is hidden when the shared post's author is the current user.
        tvTip.visibility =
            if (model.post?.postShareDetail?.userId == currentUserId) View.GONE else View.VISIBLE
        tvTip.setOnClickListener(
            PostMenuClickListener(
                postCallback, model, position,
                5
            )
        )
        iBtnSNS.setOnClickListener(
            FooterActionClickListener(
                this@PostViewHolder, model,
                position
            )
        )
        (viewHeader.optionsButton as View).setOnClickListener(
            PostMenuClickListener3(
                this@PostViewHolder,
                model, 1
            )
        )

        iBtnVolume.setOnClickListener(com.google.android.exoplayer2.ui.SharedClickListener(playerCallback, this@PostViewHolder))

        iBtnLike.setOnLikeListener(LikeClickListener(this@PostViewHolder, model, position))
        viewContent.setOnTouchListener(TouchDispatcher(this@PostViewHolder))
        // A player is built only for shared videos with a non-null video URL; it is prepared but
        // does not start, loops, and has volume 0 when muted and 1 otherwise.
        val video = model.post?.postShareDetail?.isVideo == true
        if (video) {
            val videoUrl = model.post?.postShareDetail?.nfsMediaVideo
            iBtnVolume.isSelected = !isMuted
            if (videoUrl != null) {
                val videoPlayer =
                    SimpleExoPlayer.Builder(itemView.context)
                        .build()
                videoPlayer.setPlayWhenReady(false)
                // Repeat mode: all
                videoPlayer.setRepeatMode(2)
                with(belivePlayerPreview) {
                    this.setKeepTrack(true)
                    this.setUseController(false) // no controls: the row's gesture detector takes the taps
                    this.setPlayer(videoPlayer)
                }
                val mediaSource =
                    MediaSourceFactory.buildMediaSource(
                        itemView.context,
                        videoUrl,
                        "BelivePlayer"
                    )
                videoPlayer.addListener(CoverPlayerListener(this))
                videoPlayer.setVolume(if (isMuted) 0F else 1F)
                videoPlayer.setMediaSource(mediaSource)
                videoPlayer.prepare()
                // The position is read after the view is bound; a player already stored there is
                // released before being replaced, and when the holder has no position
                // (RecyclerView.NO_POSITION, -1) the new player is not stored at all.
                val pos = absoluteAdapterPosition
                // Release any player previously kept for this position
                if (playerMap?.containsKey(pos) == true) {
                    playerMap[pos]?.release()
                    playerMap.remove(pos)
                }
                if (pos >= 0) {
                    playerMap?.set(pos, videoPlayer)
                }
                belivePlayerPreview.setResizeMode(4)

            }
        }
    }

    /**
     * Stream items show the stream's like count and the rest show the post's; a count of 0 or less
     * hides the text, and only a shown count gets a click listener.
     */
    fun updateLikeCount(model: UserPostModel) {
        val count = when {
            model.isStreamItem() -> model.stream?.likeCount ?: DEFAULT_INDEX
            else -> model.post?.likeCount ?: DEFAULT_INDEX
        }

        if (count <= DEFAULT_INDEX) {
            tvLikeCount.visibility = View.GONE
        } else {
            tvLikeCount.visibility = View.VISIBLE
            tvLikeCount.text = count.toString()
            tvLikeCount.setOnClickListener(
                PostMenuClickListener3(
                    this@PostViewHolder, model,
                    0
                )
            )
        }
    }

    /**
     * Only the post's like state and count change here, not the stream's; a missing post leaves
     * the model as it was, but the callback still fires.
     */
    fun toggle(
        model: UserPostModel,
        isLiked: Boolean,
        sourceAction: Int
    ): Boolean {
        // When the hosting activity blocks actions, returns false and leaves the model, the count
        // and the callback untouched.
        val activity = binding.root.context as? BaseDrMaviActivity
        if (activity?.isActionBlocked() == true) {
            return false
        }
        // Unliking at a count of 0 would give -1, which the check below raises back to 0.
        val delta = if (isLiked) 1 else -1
        model.post?.isLike = isLiked
        model.post?.let {
            model.post?.likeCount = it.likeCount + delta
        }

        if ((model.post?.likeCount ?: DEFAULT_INDEX) < 0) {
            model.post?.likeCount = 0
        }
        updateLikeCount(model)

        // The callback runs after the count is redrawn, receiving the source code (0 from a double
        // tap).
        callback?.onPostLikeChanged(model, isLiked, sourceAction)
        return true
    }

    /**
     * The media view is what callers receive as this row's item view.
     */
    override fun getItemView(): View {
        return viewMedia
    }

    companion object {
        /**
         * Used both as the zero fallback for missing counts, ids and the image height, and as the
         * threshold that hides counts.
         */
        const val DEFAULT_INDEX = 0
    }
}
