/*
 * Shows the paged comments of a post or a stream, with replies, likes and a tagging input.
 * onCreate reads the id and type from the extras and sets up the list adapter, whose load-more
 * calls loadComments(false). It wires send, cancel and back, observes new comments and launches
 * the tagging coroutine, then loads the first page. loadComments keeps the paging cursor from each
 * success and passes every result to CommentScreenCallbacks.commentList. As the adapter's
 * CommentActionListener, the activity updates rows, starts replies, toggles likes and loads more
 * replies under a comment.
 */
package sg.galreno.klive.screen.commentScreen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.MultiViewAdapter
import app.callback.SeekListener
import app.callback.StateListener
import app.comment.callbacks.BackPressedAction
import app.comment.callbacks.CommentActionListener
import app.comment.callbacks.CommentScreenCallbacks
import app.comment.callbacks.CommentTextWatcher
import app.comment.callbacks.CommentViewHolder
import app.comment.callbacks.CommentViewModel
import app.comment.callbacks.ConfirmationCallback
import app.comment.callbacks.LikeUpdateListener
import app.comment.callbacks.setupTaggingEventCoroutine
import app.achievement.ScreenResultObserver
import app.result.Result
import app.ui.binding.HostFollowBinding
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.customizedView.taggableedittext.TaggableEditText
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.model.ItemClassComments
import toast.ToastUtils

/**
 * The comments of a post or a stream (ARG_PARAMS_POST_ID, ARG_PARAMS_COMMENT_TYPE), paged, with
 * replies, likes and an input that tags users and answers a chosen comment.
 */
class CommentActivity : BaseDrMaviActivity(), CommentActionListener {

    val viewModel: CommentViewModel by viewModel()
    lateinit var binding: HostFollowBinding
    @JvmField var postId: Int = 0
    @JvmField var commentType: CommentType = CommentType.COMMENT_TYPE_POST
    @JvmField var replyingTo: ItemClassComments? = null
    @JvmField var commentListAdapter: MultiViewAdapter? = null
    @JvmField var stateListener: StateListener? = null
    /**
     * Paging cursor. Null means the next query starts at the first page, and each successful page
     * replaces it with its own nextId.
     */
    private var nextId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        binding = HostFollowBinding(findViewById(R.id.commentRoot))
        // Missing extras read as an empty Bundle, so postId becomes 0 and the type falls back to
        // COMMENT_TYPE_POST.
        val args = intent.extras ?: Bundle()
        postId = args.getInt("ARG_PARAMS_POST_ID")
        val typeValue = args.getInt("ARG_PARAMS_COMMENT_TYPE")
        commentType = CommentType.values().firstOrNull { it.value == typeValue } ?: CommentType.COMMENT_TYPE_POST

        val list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(this)
        commentListAdapter = MultiViewAdapter(list, emptyList<ItemClassComments>(), this).apply {
            setLoadMoreListener(object : SeekListener {
                override fun onSeek(position: Int) = loadComments(false)
            })
        }
        // The adapter also serves as the state listener, so both fields refer to one object.
        stateListener = commentListAdapter
        list.adapter = commentListAdapter
        binding.swipeRefreshLayout.setOnRefreshListener { refreshComments() }
        findViewById<View>(R.id.btnBack).setOnClickListener { BackPressedAction(this).invoke() }
        (binding.followIcon as TaggableEditText).addTextChangedListener(CommentTextWatcher(this))
        // The send button starts disabled.
        binding.avatarImage.isEnabled = false
        binding.avatarImage.setOnClickListener(CommentScreenCallbacks.sendClick(this))
        binding.tvCancel.setOnClickListener(CommentScreenCallbacks.cancelReplyClick(this))
        viewModel.comment.observe(this, CommentScreenCallbacks.newComment(this))
        // The tagging coroutine runs in lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch { setupTaggingEventCoroutine(this@CommentActivity) }
        refreshComments()
    }

    /** Loads the first page again. */
    fun refreshComments() = loadComments(true)

    private fun loadComments(refresh: Boolean) {
        // Clearing the cursor makes a refresh start from the first page, whatever was loaded
        // before.
        if (refresh) nextId = null
        // Posts are queried with streamId -1 and the post id, while streams pass the id as
        // streamId and no post id. Example: a stream with id 42 sends streamId 42 and postId null.
        val isPost = commentType == CommentType.COMMENT_TYPE_POST
        CommentViewModel.launchCommentQuery(
            viewModel, this, parentId = "", streamId = if (isPost) -1 else postId,
            postId = if (isPost) postId else null, refresh = refresh, nextId = nextId
        ).observe(this) { result ->
            // The next page starts after the last one loaded.
            if (result is Result.Success) nextId = result.data.nextId
            // Every result, errors included, goes on to the shared list handler after the cursor
            // is updated.
            CommentScreenCallbacks.commentList(this).onChanged(result)
        }
    }

    /** The empty text shows while the list has no comment. */
    fun refreshEmptyState() {
        binding.swipeRefreshLayout.isRefreshing = false
        // With a null adapter, isEmpty() != false is true, so the empty text shows until an
        // adapter exists.
        findViewById<TextView>(R.id.tvEmpty).visibility = if (commentListAdapter?.isEmpty() != false) View.VISIBLE else View.GONE
    }

    /** The row of the comment with this id, or -1. */
    fun findPosition(commentId: Int): Int =
        commentListAdapter?.items?.indexOfFirst { (it as? ItemClassComments)?.commentId == commentId } ?: -1

    /** Shows or hides the input panel. */
    fun setPanelVisible(visible: Boolean) {
        findViewById<View>(R.id.inputPanel).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        commentListAdapter?.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun notifyItemChanged(position: Int, item: ItemClassComments) {
        // Replaces the item at that position through the adapter, rather than only redrawing the
        // row.
        commentListAdapter?.updateItem(item, position)
    }

    override fun showMessage(title: String, message: String) {
        // The title is not shown. Only the message appears, as a toast.
        ToastUtils.showToast(this, message)
    }

    /** The next comment sent answers this one; the "replying to" row shows its author. */
    override fun onReplyRequested(item: ItemClassComments, index: Int, viewHolder: CommentViewHolder) {
        replyingTo = item
        (binding.tvReplying as TextView).text = item.userName
        // The reply name, dot and cancel views appear together. Hiding them is left to the cancel
        // click set up in onCreate.
        listOf(binding.tvReplying, binding.tvDot, binding.tvCancel).forEach { it.visibility = View.VISIBLE }
        // Focus moves to the input so the reply can be typed at once.
        binding.followIcon.requestFocus()
    }

    override fun onCommentUpdated(index: Int, item: ItemClassComments) = notifyItemChanged(index, item)

    override fun askConfirmation(position: Int, item: ItemClassComments, callback: ConfirmationCallback) {
        // The callback runs only from the dialog's confirm action, always with true and the same
        // position.
        showConfirmDialog { callback.onResult(true, position) }
    }

    override fun onLikeClicked(position: Int, item: ItemClassComments) {
        // A blocked action ends the tap before any request is made.
        if (isActionBlocked()) return
        // Only a row bound on screen can be liked; an off-screen position does nothing.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position) as? CommentViewHolder ?: return
        // Sends the opposite of the current state, so tapping a liked comment unlikes it.
        viewModel.likeComment(item.commentId, !item.isLiked)
            .observe(this, CommentScreenCallbacks.likeResult(LikeUpdateListener(item, holder), item, this))
    }

    /** Who liked the comment. */
    override fun onLikeCountClicked(position: Int, item: ItemClassComments) {
        viewModel.navigator.openLikedList(this, item.commentId, true)
    }

    /** The next page of the comment's replies, placed under it (ScreenResultObserver kind 1). */
    override fun onViewMoreReplies(position: Int, item: ItemClassComments) {
        val isPost = commentType == CommentType.COMMENT_TYPE_POST
        // Reply queries use the comment's id as parentId and pass no refresh or nextId, so those
        // take their default values.
        CommentViewModel.launchCommentQuery(
            viewModel, this, parentId = item.commentId.toString(), streamId = if (isPost) -1 else postId,
            postId = if (isPost) postId else null
        ).observe(this, ScreenResultObserver(this, position))
    }

    /**
     * Tapping a comment starts a reply to it, the same as the reply action.
     */
    override fun onCommentClicked(item: ItemClassComments, position: Int, holder: CommentViewHolder) =
        onReplyRequested(item, position, holder)
}
