package sg.galreno.klive.screen.messagescreen.broadcast

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.broadcast.BroadcastAdapter
import app.broadcast.BroadcastClickListener
import app.broadcast.BroadcastViewModel
import app.callback.SeekListener
import app.diff.ListItem
import app.result.Result
import app.statements.CallbackAdapter
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The user's broadcast lists (AppNavigator2.openBroadcastLists): a row opens the list's chat, "New" creates
 * one, and in selection mode the checked lists (or all but the unchecked, with "All") are deleted.
 */
class BroadcastActivity : BaseDrMaviActivity() {

    @get:JvmName("viewModelValue") private val viewModel: BroadcastViewModel by viewModel()

    lateinit var views: ListScreenViews

    @JvmField var adapter: BroadcastAdapter? = null

    /** With it the selection lists the lists to keep rather than those to delete. */
    @JvmField var selectAll = false

    fun getViewModel(): BroadcastViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatscreens_list)
        views = ListScreenViews(this, R.string.chatscreens_broadcasts)
        views.back.setOnClickListener { onBackPressed() }
        views.mode.visibility = View.VISIBLE
        views.showAction(R.string.chatscreens_new)
        val listAdapter = BroadcastAdapter(views.list) { viewModel.navigator.openBroadcastChat(this, it.id, it.broadcastListName) }
        listAdapter.setLoadMoreListener(object : SeekListener {
            override fun onSeek(value: Int) = loadData(false)
        })
        adapter = listAdapter
        views.list.adapter = listAdapter
        views.refresh.setOnRefreshListener(CallbackAdapter(this))
        views.mode.setOnClickListener { setSelecting(!listAdapter.selectionMode) }
        views.selectAll.setOnClickListener(BroadcastClickListener(this, 1))
        views.action.setOnClickListener {
            if (listAdapter.selectionMode) BroadcastClickListener(this, 2).onClick(it) else BroadcastClickListener(this, 0).onClick(it)
        }
        loadData(true)
    }

    private fun setSelecting(selecting: Boolean) {
        selectAll = false
        adapter?.setSelectionMode(selecting)
        views.selectAll.visibility = if (selecting) View.VISIBLE else View.GONE
        views.action.setText(if (selecting) R.string.chatscreens_delete else R.string.chatscreens_new)
    }

    /** Loads the lists: from the first page when refresh is set, else the next one. */
    fun loadData(refresh: Boolean) {
        viewModel.getBroadcasts(refresh).observe(this) { result ->
            if (result !is Result.Loading) views.refresh.isRefreshing = false
            if (result is Result.Success) {
                val page = result.data.result.orEmpty()
                if (refresh) adapter?.replaceItems(ArrayList<ListItem>(page)) else adapter?.appendItems(page)
                adapter?.onStopped()
                if (result.data.isEnd) adapter?.onStarted()
            }
        }
    }

    /** Reloads after a change; leaving selection mode when selecting is off. */
    fun reload(refresh: Boolean) {
        setSelecting(false)
        loadData(refresh)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) loadData(true)
    }

    companion object {
        @JvmField val classInit = 0
        const val REQUEST_CREATE = 1010
    }
}
