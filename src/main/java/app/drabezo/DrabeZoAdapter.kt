/*
 * Shows a feed of user posts in a RecyclerView and manages the video players that play in its
 * rows. Each row is a post or stream model, and its view type picks one of two inflated layouts; a
 * missing child view in either layout throws. A shared player and per-position players are kept as
 * adapter state, alongside a mute flag that every bind and every toggle passes on to the holders.
 * Update methods find a row by type and id (or by id alone), change the model, and then refresh
 * only that row through refreshItem. Recycling a row releases the player stored under its
 * position.
 */
package app.drabezo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.list.LoadMoreAdapter
import app.diff.ListItem
import app.ui.binding.LiveCardBinding
import app.ui.binding.LiveRoomBinding
import app.ui.binding.LiveRoomBinding2

import com.google.android.exoplayer2.SimpleExoPlayer
import com.knockknock.live.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sg.galreno.beliveplayer.view.BelivePlayerPreview
import sg.galreno.klive.common.view.autoLinkTextView.AutoLinkTextView
import sg.galreno.lib.core.view.LimitRatioImageView
import sg.galreno.lib.streaming.customview.WrapFrameTextView
import sg.galreno.lib.streaming.customview.prelive.PreLiveScreenAdapter
import sg.galreno.lib.streaming.model.ItemClassComments
import sg.galreno.lib.streaming.model.UserPostModel

/**
 * replaceItems reloads the whole list with notifyDataSetChanged. The constructor copies the given
 * items into a new mutable list.
 */
@SuppressLint("NotifyDataSetChanged")
class DrabeZoAdapter(
    private val lifecycleScope: LifecycleCoroutineScope,
    recyclerView: RecyclerView,
    items: List<UserPostModel>,
    private val displayMode: FeedSource = FeedSource.WALL_FEED,
    listener: PostActionListener
) : LoadMoreAdapter<RecyclerView.ViewHolder, UserPostModel>(
    recyclerView = recyclerView,
    items = items.toMutableList()
), OnToggleListener {

    /**
     * Callback handed to every created view holder through the listener property.
     */
    interface OnItemActionListener {
        fun onItemAction(position: Int, view: View, anchor: View)
    }

    companion object {
        /**
         * Matches on id alone, so with two rows of different types sharing an id, the first one
         * wins; returns -1 when nothing matches.
         */
        fun findPositionById(adapter: DrabeZoAdapter, id: Int): Int {
            adapter.getItemsWithoutProgress().forEachIndexed { position, item ->
                if (id == item.id) {
                    return position
                }
            }

            return -1
        }

        /**
         * Stricter than findPositionById: a row counts only when both its type and its id equal
         * the new item's. For example, an item of another type with id 5 does not match a new item
         * with id 5.
         */
        private fun findPosition(adapter: DrabeZoAdapter, newItem: UserPostModel): Int {
            val type = newItem.type
            val newKey = newItem.id

            adapter.getItemsWithoutProgress().forEachIndexed { index, item ->
                val key = item.type
                val id = item.id
                if (type == key && newKey == id) return index
            }

            return -1
        }
    }

    /**
     * Assigned by the adapter and its scroll listener. While it is null, pausePlayer, resumePlayer
     * and setMuted do nothing.
     */
    var player: SimpleExoPlayer? = null

    // Players kept by adapter position
    var playersByPosition: MutableMap<Int, SimpleExoPlayer> = mutableMapOf()
    /**
     * The JVM setter is renamed because the property's generated setter setMuted(Boolean) would
     * clash with the adapter's own setMuted(Boolean) method.
     */
    @set:JvmName("assignMuted") var muted = true

    /**
     * Read only when a holder is created, so each holder gets the value current at that moment.
     */
    var lastPosition = 0

    /**
     * Here listener is the constructor parameter, not the property of the same name declared
     * below.
     */
    var videoListener: PostActionListener? = listener

    /**
     * Starts as null and is given to holders at creation, so it must be set before rows are
     * inflated to reach them.
     */
    var listener: OnItemActionListener? = null

    init {
        // The scroll listener gets this adapter, which lets it assign player and use the pause,
        // resume and mute methods.
        recyclerView.addOnScrollListener(DrabezoVideoScrollListener(adapter = this))
        recyclerView.scrollToPosition(0)
    }

    fun pausePlayer() {
        // Only the shared player is paused; the players in playersByPosition are left as they are.
        player?.setPlayWhenReady(false)
    }

    fun resumePlayer() {
        player?.setPlayWhenReady(true)
        // Reapplies the stored mute state so the resumed player plays at volume 0 or 1 to match
        // muted.
        setMuted(muted)
    }

    /**
     * Releases every stored player and empties the map, so later recycling finds nothing to
     * release.
     */
    fun releasePlayers() {
        playersByPosition.forEach {
            it.value.release()
        }
        playersByPosition.clear()
    }

    fun removeItem(data: UserPostModel) {
        lifecycleScope.launch {
            // Finds the row by type and id before removing it on the main thread.
            val position = findPosition(this@DrabeZoAdapter, data)
            withContext(Dispatchers.Main) {
                removeItem(position)
            }
        }
    }

    fun updateItem(item: UserPostModel) {
        lifecycleScope.launch {
            val position = findPosition(this@DrabeZoAdapter, item)
            // The upper bound here allows position equal to itemCount, but refreshItem then
            // rejects any position outside 0 until itemCount.
            if (position >= 0 && position <= itemCount) {
                withContext(Dispatchers.Main) { refreshItem(item, position, payload = null) }
            }
        }
    }

    /**
     * Refreshes the item at [position] if the position is within the current item range
     *
     * @param data
     * @param position
     */
    internal fun refreshItem(
        data: UserPostModel,
        position: Int,
        payload: PreLiveScreenAdapter.Payload?
    ) {
        if (position < 0 || position >= itemCount) return
        // Passes notify = true so the change is sent to the RecyclerView; a null payload leads to
        // a full rebind of the row.
        updateItem(data, position, payload, notify = true)
    }

    /** Renames and re-avatars every row by [userId]. */
    fun updateDisplayName(userId: Int, displayName: String?, avatarUrl: String?) {
        // Null name or avatar becomes an empty string before the coroutine object is invoked.
        lifecycleScope.launch { UpdateDisplayNameCoroutine(this@DrabeZoAdapter, userId, displayName.orEmpty(), avatarUrl.orEmpty())() }
    }

    fun updateViewCount(postId: Int, viewCount: Int) {
        lifecycleScope.launch { UpdateViewCountCoroutine(this@DrabeZoAdapter, postId, viewCount)() }
    }

    fun updateReport(postId: Int, reported: Boolean) {
        lifecycleScope.launch { UpdateReportCoroutine(this@DrabeZoAdapter, postId, reported)() }
    }

    fun updateCommentByPostId(
        postId: Int,
        commentCount: Int,
        commentList: List<ItemClassComments>
    ) {
        lifecycleScope.launch {
            // Searches by id only, unlike updateItem and removeItem.
            val position = findPositionById(this@DrabeZoAdapter, postId)
            // The update stops when getItem gives no item for the found position.
            val newItem = getItem(position) ?: return@launch
            // The model is changed in place. The post and stream fields are both set, and
            // whichever one is null is skipped by the safe call.
            newItem.post?.commentList = commentList
            newItem.post?.commentCount = commentCount
            newItem.stream?.commentList = commentList
            newItem.stream?.totalCommentCount = commentCount
            withContext(Dispatchers.Main) {
                refreshItem(newItem, position, payload = null)
            }
        }
    }

    /**
     * Runs on the calling thread, unlike the coroutine-based updates above.
     */
    fun setReported(position: Int, reported: Boolean) {
        val item = getItem(position) ?: return
        item.post?.isReport = reported
        item.stream?.isReported = reported
        // REPORT_CHANGED is passed as the payload so the holder can do a partial bind instead of a
        // full one.
        refreshItem(item, position, payload = PreLiveScreenAdapter.Payload.REPORT_CHANGED)
    }

    //region bind items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Populate views with data
        if (holder is DrabezoItemView) {
            getItem(position)?.let {
                // A null payloads argument marks a full bind. Holders get the shared map so they
                // can store or reuse the player for this position.
                holder.bindPost(
                    it,
                    position,
                    muted,
                    playersByPosition,
                    payloads = null,
                    feedSource = displayMode
                )
            }
        }
    }

    /**
     * RecyclerView calls this overload with any payloads sent through notify calls, such as
     * SelectionPayload or REPORT_CHANGED.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Populate views with data
        if (holder is DrabezoItemView) {
            getItem(position)?.let {
                holder.bindPost(
                    it,
                    position,
                    muted,
                    playersByPosition,
                    payloads,
                    feedSource = displayMode
                )
            }
        }
    }

    override fun onToggle(isOn: Boolean, position: Int) {
        // isOn is stored as the mute state, so turning the toggle on mutes playback.
        muted = isOn
        setMuted(muted)
        // Every row, not only the toggled one, is rebound with a payload carrying the new mute
        // state and the toggled position. For example, with 10 rows all 10 get
        // SelectionPayload(true, 3) when row 3 is toggled on.
        notifyItemRangeChanged(
            0,
            itemCount,
            FeedPostViewHolder.FeedPayload.SelectionPayload(muted, position)
        )
    }

    fun setMuted(isMuted: Boolean) {
        // Only the shared player's volume changes: 0 when muted and 1 otherwise.
        player?.setVolume(if (isMuted) 0F else 1F)
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item, such as the load-more row, gives type 0, which
        // onCreateViewHolder maps to the progress holder.
        val data = getItem(position) ?: return 0
        return when {
            // A post with share details gives type 2 (the sharing layout); any other item gives
            // type 1 (the post detail layout).
            data.post?.postShareDetail != null -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_drabezo_post_detail, parent, false)
                // Look up the required child views; the id of the first missing one is reported
                var missingId: Int
                // Each lookup first records its id in missingId. A null result leaves the run
                // block, so missingId names the first view that was not found.
                run {
                    missingId = R.id.belivePlayerPreview
                    val belivePlayerPreview =
                        ViewBindings.findChildViewById<BelivePlayerPreview>(view, missingId) ?: return@run
                    missingId = R.id.bgLockedPPVContent
                    val bgLockedPPVContent = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    missingId = R.id.btnPPVPurchase
                    val btnPPVPurchase =
                        ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
                    missingId = R.id.iBtnVolume
                    val iBtnVolume = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
                    missingId = R.id.ivCoverImage
                    val ivCoverImage =
                        ViewBindings.findChildViewById<LimitRatioImageView>(view, missingId) ?: return@run
                    missingId = R.id.ivVideoIndicator
                    val ivVideoIndicator = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.tvPPVClickPurchase
                    val tvPPVClickPurchase = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.tvPPVContent
                    val tvPPVContent = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.tvPPVPrice
                    val tvPPVPrice = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.viewContent
                    val viewContent =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
                    missingId = R.id.viewFooter
                    val viewFooter = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    // The footer and header are bound as nested bindings over their included
                    // views.
                    val footerBinding = LiveRoomBinding.bind(viewFooter)
                    missingId = R.id.viewHeader
                    val viewHeader = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    val headerBinding = LiveRoomBinding2.bind(viewHeader)
                    missingId = R.id.viewLockedPPVContent
                    val viewLockedPPVContent =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
                    missingId = R.id.viewMark
                    val viewMark = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    val binding = LiveCardBinding(
                        view as ConstraintLayout,
                        belivePlayerPreview,
                        bgLockedPPVContent,
                        btnPPVPurchase,
                        iBtnVolume,
                        ivCoverImage,
                        ivVideoIndicator,
                        tvPPVClickPurchase,
                        tvPPVContent,
                        tvPPVPrice,
                        viewContent,
                        footerBinding,
                        headerBinding,
                        viewLockedPPVContent,
                        viewMark
                    )
                    // This return leaves onCreateViewHolder from inside the inline run block, so
                    // the throw below runs only when a lookup failed.
                    return FeedPostViewHolder(binding, lastPosition, videoListener, listener, this)
                }
                // getResourceName turns the recorded id into a readable resource name for the
                // message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_drabezo_post_sharing, parent, false)
                // Look up the required child views; the id of the first missing one is reported
                var missingId: Int
                // Same lookup pattern as type 1, but over the sharing layout and its own set of
                // child views.
                run {
                    missingId = R.id.belivePlayerPreview
                    val belivePlayerPreview =
                        ViewBindings.findChildViewById<BelivePlayerPreview>(view, missingId) ?: return@run
                    missingId = R.id.iBtnVolume
                    val iBtnVolume = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
                    missingId = R.id.ivCoverImage
                    val ivCoverImage =
                        ViewBindings.findChildViewById<LimitRatioImageView>(view, missingId) ?: return@run
                    missingId = R.id.ivSharingAvatar
                    val ivSharingAvatar = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.ivVideoIndicator
                    val ivVideoIndicator = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                    missingId = R.id.tvSharingContentPost
                    val tvSharingContentPost =
                        ViewBindings.findChildViewById<AutoLinkTextView>(view, missingId) ?: return@run
                    missingId = R.id.tvSharingDisplayName
                    val tvSharingDisplayName =
                        ViewBindings.findChildViewById<WrapFrameTextView>(view, missingId) ?: return@run
                    missingId = R.id.tvSharingPostedTime
                    val tvSharingPostedTime = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                    missingId = R.id.viewContent
                    val viewContent =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
                    missingId = R.id.viewFooter
                    val viewFooter = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    val footerBinding = LiveRoomBinding.bind(viewFooter)
                    missingId = R.id.viewHeader
                    val viewHeader = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    val headerBinding = LiveRoomBinding2.bind(viewHeader)
                    missingId = R.id.viewMark
                    val viewMark = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                    missingId = R.id.viewMedia
                    val viewMedia = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
                    missingId = R.id.viewSharingAvatar
                    val viewSharingAvatar = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
                    // Built with the sharing layout's own set of views.
                    val binding = LiveCardBinding(
                        view as ConstraintLayout,
                        belivePlayerPreview,
                        iBtnVolume,
                        ivCoverImage,
                        ivSharingAvatar,
                        ivVideoIndicator,
                        tvSharingContentPost,
                        tvSharingDisplayName,
                        tvSharingPostedTime,
                        viewContent,
                        footerBinding,
                        headerBinding,
                        viewMark,
                        viewMedia,
                        viewSharingAvatar
                    )
                    // Sharing rows get a PostViewHolder, while type 1 rows get a
                    // FeedPostViewHolder; both are given the same listeners and this adapter.
                    return PostViewHolder(binding, lastPosition, videoListener, listener, this)
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> return LoadMoreAdapter.ProgressViewHolder.create(parent)
        }
    }

    /**
     * Players are keyed by the position the holder has when it is recycled, so only a player
     * stored under that position is released.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // release player according to position
        val player = playersByPosition.remove(holder.absoluteAdapterPosition)
        // The player is taken out of the map by the holder's current adapter position and is null
        // when none was stored for it.
        player?.release()
        // The base class is called after the player has been released.
        super.onViewRecycled(holder)
    }

    override fun replaceItems(newItems: MutableList<ListItem>) {
        // The list must hold only UserPostModel elements. Any other element type fails later, when
        // it is read.
        items = newItems
        // The whole list is redrawn because there is no diff between the old and new items.
        notifyDataSetChanged()
        // After a replace the list shows its first item again, as it does after construction.
        recyclerView.scrollToPosition(0)
    }
    //endregion
}
