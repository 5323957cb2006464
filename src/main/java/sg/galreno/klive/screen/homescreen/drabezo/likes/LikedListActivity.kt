/*
 * Lists the users who liked a post or a comment, in a follow-list adapter. Pages come from
 * LikedUserLoader or LikedCommentUserLoader, run inside a liveData builder, and
 * LikedListResultObserver receives the result. onPageLoaded turns each page into follow rows. Two
 * LikedListEventHandler observers, built with 0 and 1, react to the view model's reload and follow
 * events. Follow taps call the user repository, and a successful call posts a follow event back
 * through the view model.
 */
package sg.galreno.klive.screen.homescreen.drabezo.likes

import android.os.Bundle
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.SeekListener
import app.diff.ListItem
import app.drabezo.DrabeZoViewModel
import app.drabezo.LikedCommentUserLoader
import app.drabezo.LikedUserLoader
import app.follow.FollowItemListener
import app.follow.FollowListAdapter
import app.likes.LikedListBackAction
import app.likes.LikedListEventHandler
import app.likes.LikedListResultObserver
import app.result.Result
import app.statements.CallbackAdapter
import app.ui.binding.ToolbarListBinding
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.model.SharedUserModel

/**
 * The users who liked a post ("id"), or a comment when IS_LIKE_COMMENT is set, paged, with follow
 * buttons.
 */
class LikedListActivity : BaseDrMaviActivity(), FollowItemListener {

    val viewModel: DrabeZoViewModel by viewModel()
    /**
     * Null until onCreate builds it; onCreate uses its local val, so no null checks are needed
     * there.
     */
    @JvmField var binding: ToolbarListBinding? = null
    @JvmField var adapter: FollowListAdapter? = null
    /**
     * Read once, on first use; a missing "id" gives 0.
     */
    private val targetId: Int by lazy { intent.getIntExtra("id", 0) }
    private val isLikeComment: Boolean by lazy { intent.getBooleanExtra("IS_LIKE_COMMENT", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_user_list)
        val binding = ToolbarListBinding(findViewById(R.id.postUserListRoot), findViewById(R.id.toolbar), findViewById(R.id.list), findViewById(R.id.refreshLayout))
        this.binding = binding
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back) { LikedListBackAction(this).invoke() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The current user's id is passed in with an empty list. Load-more ignores the position
        // and asks for the next page.
        adapter = FollowListAdapter(viewModel.currentUserId, binding.recyclerView, ArrayList(), this, false).apply {
            setLoadMoreListener(object : SeekListener {
                override fun onSeek(position: Int) = loadData(false)
            })
        }
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(CallbackAdapter(this))
        // The index tells the handler which stream it serves: 0 reloads, 1 follows.
        viewModel.reloadEvents.observe(this, LikedListEventHandler(this, 0))
        viewModel.followEvents.observe(this, LikedListEventHandler(this, 1))
        // The spinner is shown before the first page is requested.
        binding.swipeRefreshLayout.isRefreshing = true
        loadData(true)
    }

    fun loadData(refresh: Boolean) {
        liveData {
            if (isLikeComment) LikedCommentUserLoader(refresh, viewModel, targetId).load(this)
            else LikedUserLoader(refresh, viewModel, targetId).load(this)
        }.observe(this, LikedListResultObserver(this, !refresh, 1))
    }

    /** A first page replaces the rows, a later one is appended. */
    fun onPageLoaded(page: BaseDataPagingResponseModel<*>, isLoadMore: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val rows = ((page.result ?: emptyList<ListItem>()) as List<ListItem>).map { u ->
            if (u !is SharedUserModel) u else FollowItemModel().apply {
                userId = u.userId; userName = u.userName; displayName = u.displayName; avatarUrl = u.userImage; isFollow = u.isFollow
            }
        }
        // replaceItems takes a mutable copy; appendItems adds the rows to the end.
        if (isLoadMore) adapter?.appendItems(rows) else adapter?.replaceItems(rows.toMutableList())
    }

    /**
     * Both taps go to setFollow, which differs only in direction.
     */
    override fun onFollowClick(position: Int, item: FollowItemModel) = setFollow(item.userId, true)

    override fun onUnfollowClick(position: Int, item: FollowItemModel) = setFollow(item.userId, false)

    private fun setFollow(userId: Int, follow: Boolean) {
        // The own row's button is hidden, but a tap on the row still lands here.
        if (isActionBlocked() || userId == viewModel.currentUserId) return
        // The request runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch {
            val repository = viewModel.userRepository
            (if (follow) repository.followUser(userId) else repository.unFollowUser(userId)).collect {
                // Only a Success result posts an event, carrying the followingCount from the
                // response. Failures are dropped here.
                if (it is Result.Success) viewModel.postFollowEvent(userId, follow, it.data.followingCount, FollowEventWrapper.RelatedScreens.FOLLOWER_OR_FOLLOWING_SCREEN)
            }
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
