/*
 * Lets the user name a new broadcast list and pick its fans from a searchable, paged list built on
 * the shared list layout. onCreate shows the name field, the search box and the select-all button,
 * then loads the first page. Pulling to refresh reloads from the start, and each search edit hands
 * the text to RefreshBroadcastCoroutine. The adapter holds the picks in selectedMembers together
 * with an invertSelection flag. create sends both, with the trimmed name, to
 * CreateBroadcastCoroutine, and ResultObserver receives its Result.
 */
package sg.galreno.klive.screen.messagescreen.broadcast.creation

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import app.bralavex.AvailableMembersViewModel
import app.bralavex.BackPressedAction
import app.bralavex.CreateBroadcastCoroutine
import app.bralavex.MemberSelectionAdapter
import app.bralavex.RefreshBroadcastCoroutine
import app.observers.ResultObserver
import app.result.Result
import app.diff.ListItem
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.messagescreen.broadcast.ListScreenViews

/**
 * Creates a broadcast list (AppNavigator2.openBralaVex, for a result): a name and the fans picked from
 * the searchable list, or all of them with "All". RESULT_OK tells the caller a list was made.
 */
class BralaVexActivity : BaseDrMaviActivity() {

    val viewModel: AvailableMembersViewModel by viewModel()

    lateinit var views: ListScreenViews

    var adapter: MemberSelectionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatscreens_list)
        views = ListScreenViews(this, R.string.chatscreens_new_broadcast)
        val back = BackPressedAction(this)
        views.back.setOnClickListener { back() }
        views.name.visibility = android.view.View.VISIBLE
        views.search.visibility = android.view.View.VISIBLE
        views.selectAll.visibility = android.view.View.VISIBLE
        views.showAction(R.string.chatscreens_create)
        val listAdapter = MemberSelectionAdapter(views.list, emptyList())
        adapter = listAdapter
        views.list.adapter = listAdapter
        views.search.doAfterTextChanged { text -> lifecycleScope.launch { RefreshBroadcastCoroutine(this@BralaVexActivity, text ?: "") } }
        views.refresh.setOnRefreshListener { loadData(true) }
        views.selectAll.setOnClickListener {
            // Flipping the mode also empties the picks, so nothing picked in one mode carries over
            // into the other. notifyDataSetChanged then redraws every row for the new mode.
            listAdapter.invertSelection = !listAdapter.invertSelection
            listAdapter.selectedMembers.clear()
            listAdapter.notifyDataSetChanged()
        }
        views.action.setOnClickListener { create() }
        loadData(true)
    }

    /** Loads the fans matching the search: from the first page when refresh is set. */
    fun loadData(refresh: Boolean) {
        viewModel.getAvailableMembers(0, views.search.text.toString().trim(), refresh, PAGE_SIZE).observe(this) { result ->
            if (result !is Result.Loading) views.refresh.isRefreshing = false
            if (result is Result.Success) {
                val page = result.data.result.orEmpty()
                // A refresh replaces all rows, even when the page is empty; any other load adds
                // the page at the end. A null result list counts as empty.
                if (refresh) adapter?.replaceItems(ArrayList<ListItem>(page)) else adapter?.appendItems(page)
            }
        }
    }

    private fun create() {
        // Returns without doing anything until onCreate has set the adapter.
        val listAdapter = adapter ?: return
        val name = views.name.text.toString().trim()
        // Only the keys are sent, in the map's own iteration order; with invertSelection set they
        // are interpreted against that flag.
        val ids = listAdapter.selectedMembers.keys.toList()
        liveData<Result<*>> { CreateBroadcastCoroutine(this, viewModel, name, ids, listAdapter.invertSelection, 0) }
            .observe(this, ResultObserver(this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val PAGE_SIZE = 20
    }
}
