/*
 * Pages through the users who shared a post. loadData(true) starts over and is called at creation
 * with the refresh spinner already on. The adapter's load-more callback calls loadData(false) for
 * the next page. Page results go to SharedListObserver mode 1 and the view model's follow events
 * to mode 0. The activity is its adapter's SharedUserListener for profile and follow taps.
 */
package sg.galreno.klive.screen.shared

import android.os.Bundle
import android.view.View
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.SeekListener
import app.result.Result
import app.shared.SharedListBackHandler
import app.shared.SharedListObserver
import app.shared.SharedListViewModel
import app.statements.CallbackAdapter
import app.ui.binding.ToolbarListBinding
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.SharedUserModel
import sharedusers.SharedUserAdapter
import sharedusers.SharedUserListener

/** The users who shared the post ARG_PARAMS_POST_ID, paged, each with a follow button. */
class SharedListActivity : BaseDrMaviActivity(), SharedUserListener {

    val viewModel: SharedListViewModel by viewModel()
    @JvmField var binding: ToolbarListBinding? = null
    @JvmField var adapter: SharedUserAdapter? = null
    /**
     * Read from the intent on first use; a missing extra gives 0.
     */
    private val postId: Int by lazy { intent.getIntExtra("ARG_PARAMS_POST_ID", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_user_list)
        val binding = ToolbarListBinding(findViewById(R.id.postUserListRoot), findViewById(R.id.toolbar), findViewById(R.id.list), findViewById(R.id.refreshLayout))
        this.binding = binding
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, SharedListBackHandler(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list and gets the current user's id.
        adapter = SharedUserAdapter(viewModel.currentUserId, binding.recyclerView, ArrayList(), this).apply {
            setLoadMoreListener(object : SeekListener {
                // Every seek asks for the following page; the position is not passed on.
                override fun onSeek(position: Int) = loadData(false)
            })
        }
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(CallbackAdapter(this))
        viewModel.followEvents.observe(this, SharedListObserver(this, 0))
        // Set by hand because the first load is not started by a pull.
        binding.swipeRefreshLayout.isRefreshing = true
        loadData(true)
    }

    fun loadData(refresh: Boolean) {
        // Each call observes a new LiveData, and the refresh flag goes to the view model together
        // with the post id.
        liveData<Any?> { viewModel.getSharedUsers(postId, refresh, this) }.observe(this, SharedListObserver(this, 1))
    }

    override fun onProfileClick(model: SharedUserModel, position: Int) {
        viewModel.navigator.openScreen(this, model.userId, model.userName, null, null)
    }

    override fun onFollowClick(model: SharedUserModel, position: Int) {
        // No request is sent when isActionBlocked returns true.
        if (isActionBlocked()) return
        lifecycleScope.launch {
            viewModel.userRepository.followUser(model.userId).collect {
                // Only a success posts a follow event, with the server's following count; any
                // other result is dropped here.
                if (it is Result.Success) viewModel.postFollowEvent(model.userId, true, it.data.followingCount, FollowEventWrapper.RelatedScreens.FOLLOWER_OR_FOLLOWING_SCREEN)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
