/*
 * Lists the users the signed-in user has blocked, with paging and pull-to-refresh, and an unblock
 * action on each row. The adapter's row action passes the user and row position to the view
 * model's unblock. Its load-more asks the view model for the next page. Two BlockListObserver
 * instances bound to this activity, kinds 0 and 1, receive the unblock results and the
 * blocked-user pages.
 */
package sg.galreno.klive.screen.blockscreen

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.blocked.BlockedUsersAdapter
import app.blocklist.BlockListObserver
import app.blocklist.BlockListViewModel
import app.callback.SeekListener
import app.ui.binding.RefreshListBinding
import app.ui.callbacks.ItemActionListener
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.BlockedUserModel

/**
 * The users the signed-in user has blocked, paged, with an unblock button on each row.
 */
class BlockListActivity : BaseDrMaviActivity() {

    private val viewModel: BlockListViewModel by viewModel()

    /**
     * Public and nullable. It is null only until onCreate builds it.
     */
    @JvmField var adapter: BlockedUsersAdapter? = null
    lateinit var binding: RefreshListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_list)
        // The binding's title TextView is the empty text that updateEmptyState shows or hides.
        binding = RefreshListBinding(
            findViewById<ConstraintLayout>(R.id.blockListRoot),
            findViewById<RecyclerView>(R.id.list),
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout),
            findViewById<CustomToolbar>(R.id.toolbar),
            findViewById<TextView>(R.id.title),
            0
        )
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
        binding.toolbar.setCenterTitle(R.string.profile_blocked_users)

        // Each unblock sends the tapped user together with its row position to the view model.
        adapter = BlockedUsersAdapter(this, binding.list, ArrayList(), ItemActionListener<BlockedUserModel> { _, user, position ->
            viewModel.unblock(user, position)
        }).apply {
            setLoadMoreListener(object : SeekListener {
                override fun onSeek(position: Int) = viewModel.loadData(false)
            })
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.loadData(true) }

        viewModel.unblockResult.observe(this, BlockListObserver(this, 0))
        viewModel.blockedUsers.observe(this, BlockListObserver(this, 1))
        // The spinner is switched on by hand, because a load started in code does not show it.
        binding.refreshLayout.isRefreshing = true
        viewModel.loadData(true)
    }

    /** The empty text shows when no blocked user is left. */
    /** A pull to refresh reloads the list; from the start when isFromStart. */
    fun loadData(isFromStart: Boolean) = viewModel.loadData(isFromStart)

    fun updateEmptyState() {
        // A null adapter does not compare equal to true, so the empty text stays hidden until an
        // adapter exists.
        binding.title.isVisible = adapter?.isEmpty() == true
    }

    companion object {
        const val UNUSED_FLAG = 0
    }
}
