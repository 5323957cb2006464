/*
 * Wires the search list to SearchAdapter and leaves the query flow to SearchStateCollector, which
 * runs on lifecycleScope for the activity's lifetime. showSuggestFriends and showSearchResults are
 * the public hooks for showing its states. Follow taps from a result row come back to
 * toggleFollow. It starts a one-off follow or unfollow request keyed by the row's viewType and
 * passes the row to SearchResultObserver.
 */
package sg.galreno.klive.screen.searchscreen

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.knockknock.live.databinding.ActivitySearchBinding
import kotlinx.coroutines.launch
import listitem.ListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.BackPressAction
import search.FollowUserAction
import search.SearchResultObserver
import search.SearchStateCollector
import search.SearchViewModel
import search.UnFollowCoroutine
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * Finds users by name and follows or unfollows them from the results; before anything is typed it
 * lists suggested users.
 */
class SearchActivity : BaseDrMaviActivity() {
    lateinit var binding: ActivitySearchBinding
    val viewModel: SearchViewModel by viewModel()
    @JvmField
    var adapter: SearchAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Row taps open the user screen with only the id and name; the last two arguments are
        // passed as null.
        adapter = SearchAdapter(::toggleFollow) { userId, userName -> viewModel.navigator.openScreen(this, userId, userName, null, null) }
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = adapter
        val back = BackPressAction(this)
        binding.btnBack.setOnClickListener { back() }
        lifecycleScope.launch { SearchStateCollector(this@SearchActivity).collectSearchState() }
    }

    fun showSuggestFriends() {
        // Only scrolls back to the top; the list contents are not changed here.
        binding.rvSearch.scrollToPosition(0)
    }

    fun showSearchResults(tab: Boolean, results: List<ListItem>?) {
        // A null list empties the adapter.
        adapter?.submitList(results)
    }

    /** A followed result is unfollowed (observer mode 1), any other one followed (mode 0). */
    fun toggleFollow(item: ListItem) {
        // For search results, viewType carries the user id.
        val userId = item.viewType
        // selected holds the row's current follow state and picks the request to send.
        if (item.selected) {
            liveData { UnFollowCoroutine(viewModel, userId)(this) }.observe(this, SearchResultObserver(item, this, 1))
        } else {
            liveData { FollowUserAction(viewModel, userId)(this) }.observe(this, SearchResultObserver(item, this, 0))
        }
    }
}
