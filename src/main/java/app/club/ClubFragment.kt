/*
 * Shows a paged list of clubs that supports pull-to-refresh and load-more. onCreateView builds the
 * view binding by hand and throws if a required child view is missing. onViewCreated wires the
 * refresh gesture, the list and the load-more listener, then starts the first refresh. loadClubs
 * keeps the paging cursor in the view model and writes each page's end flag and next id back
 * there. It emits the unwrapped list through LiveData, observed by ResultObserver on the view
 * lifecycle.
 */
package app.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.SeekListener
import util.DimensionUtils
import app.homescreen.BaseHostFragment
import app.logging3.Logger2
import app.login2.ItemDecorations
import app.result.Result
import app.statements.ResultObserver
import app.login2.CoroutineLauncher
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.binding.LoadMoreListBinding
import app.inject.ViewModelSupport
import com.knockknock.live.R
import event.EventAdapter
import event.EventViewHolder
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.core.view.LoadMoreRecyclerView
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel

/**
 * Club list screen with pagination support.
 */
class ClubFragment : BaseHostFragment(), SeekListener, EventViewHolder.ClubSelectListener {
    
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access should not race across
     * threads.
     */
    val viewModel: ClubFragmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(this, ClubFragmentViewModel::class, null, null)
    }
    
    /**
     * The adapter is built with the fragment and starts with an empty list. This fragment is its
     * select listener, so taps on a club reach onClubSelected.
     */
    val adapter: EventAdapter = EventAdapter(
        items = ArrayList(),
        lifecycleOwner = lifecycleScope,
        listener = this
    )
    
    /**
     * The binding is non-null only between onCreateView and onDestroyView. Every container!! below
     * relies on being called inside that window.
     */
    var container: LoadMoreListBinding? = null

    /**
     * The first refresh turns on the spinner in code. Later refreshes come from the swipe gesture,
     * which shows its own spinner.
     */
    var isFirstLoad = true
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_club, container, false)
        // missingId follows which lookup is running, so the error names the view that failed. For
        // example, if rcvClub is found but tvEmptyContent is not, the message names
        // tvEmptyContent.
        var missingId = R.id.rcvClub
        val listView = ViewBindings.findChildViewById(view, R.id.rcvClub) as LoadMoreRecyclerView?
        if (listView != null) {
            // This cast assumes the layout root is a SwipeRefreshLayout. The root is passed twice,
            // once as the binding root and once as the refresh layout.
            val refreshLayout = view as SwipeRefreshLayout
            missingId = R.id.tvEmptyContent
            val emptyView = ViewBindings.findChildViewById(view, R.id.tvEmptyContent) as TextView?
            if (emptyView != null) {
                val binding = LoadMoreListBinding(refreshLayout, listView, refreshLayout, emptyView, 0)
                this.container = binding
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding on to the destroyed view hierarchy.
        container = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container!!.refreshLayout.setOnRefreshListener { refresh() }

        container!!.listView.apply {
            layoutManager = LinearLayoutManager(context)

            addItemDecoration(
                ItemDecorations.SpacingDecoration(
                    space = DimensionUtils.dpToPx(16),
                    height = false
                )
            )

            adapter = this@ClubFragment.adapter
            // The fragment is the SeekListener, so reaching the end of the list calls onSeek.
            setOnLoadMoreListener(this@ClubFragment)
        }
        
        // Initial load
        refresh()
    }
    
    override fun onSeek(position: Int) {
        // This appends the next page without resetting the cursor. The position argument is not
        // used.
        loadClubs(false)
    }
    
    /**
     * Reloads from INITIAL_PAGE.
     */
    fun refresh() = container.run {
        if (isFirstLoad) {
            isFirstLoad = false
            container!!.refreshLayout.isRefreshing = true
        }
        loadClubs(true)
    }
    
    fun loadClubs(isRefresh: Boolean) {
        // Loading is flagged before the block runs, including the end-reached case where no fetch
        // is made.
        container!!.listView.setLoading(true)
        
        CoroutineLauncher.liveData {
            if (isRefresh) {
                // The reset happens before the end check, so a refresh always fetches, even after
                // the last page was reached.
                viewModel.nextPageId = INITIAL_PAGE
                viewModel.isEndReached = false
            }
            
            // No more pages: emit an empty success without querying the repository
            if (viewModel.isEndReached) {
                emit(Result.Success(data = null))
                return@liveData
            }
            
            // catch only logs the error, so a thrown exception ends the flow and the observer gets
            // no Result.Error for it.
            viewModel.repository.getClubs(BasePagingRequestModel(viewModel.nextPageId))
                .catch { error -> 
                    Logger2.logError(error)
                }
                .collect { result ->
                    emit(
                        when (result) {
                            is Result.Success -> {
                                // For example, a response with isEnd=false and nextId=2 makes the
                                // next onSeek request page 2. Once isEnd is true, the next
                                // load-more emits an empty success instead.
                                viewModel.isEndReached = result.data.isEnd
                                viewModel.nextPageId = result.data.nextId
                                // The paging wrapper is dropped, and only the page's items go to
                                // the observer.
                                Result.Success(data = result.data.result)
                            }
                            is Result.Error -> Result.Error(result.error, result.message)
                            Result.Loading -> Result.Loading
                            Result.Idle -> Result.Idle
                            is Result.GenericError -> result
                        }
                    )
                }
        }
            .observe(
                viewLifecycleOwner,
                ResultObserver(
                    fragment = this,
                    isRefresh = isRefresh
                )
            )
    }

    /**
     * If the fragment is detached, activity is null and the tap is ignored.
     */
    override fun onClubSelected(model: ClubModel) {
        this.activity?.let {
            viewModel.navigator.openClubDetail(it, model.clubId)
        }
    }
    
    companion object {
        /**
         * This matches the default nextPageId in ClubFragmentViewModel.
         */
        const val INITIAL_PAGE = 0
    }
}
