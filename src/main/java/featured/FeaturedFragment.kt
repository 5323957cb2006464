/*
 * Builds a two-column grid of featured items from the view model's repository and reloads it on
 * pull-to-refresh. onViewCreated sets up the grid, the adapter and the span rule, then calls
 * loadFeatured, which also runs on each refresh. loadFeatured turns each repository Result into a
 * list of feed items, logs flow errors, and observes the resulting LiveData with a ResultObserver
 * tied to the view lifecycle. The binding exists only between onCreateView and onDestroyView, so
 * every binding!! access must fall inside that window. Suggestion and banner clicks are passed to
 * the view model.
 */
package featured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.BaseFragment
import app.home.feed.BannerContentDiffCallback
import app.home.feed.BannerViewHolder
import app.diff.ListItem as FeedItem
import app.observers.ResultObserver
import app.result.Result
import app.ui.binding.RecommendedBinding
import app.login2.CoroutineLauncher
import home.recommended.RecommendedAdapter
import home.recommended.SuggestionItemListener
import app.inject.ViewModelSupport
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.SuggestionUserModel

class FeaturedFragment : BaseFragment(), BannerViewHolder.BannerItemListener, SuggestionItemListener {

    private val startLoadingTime = System.currentTimeMillis()
    private lateinit var gridLayoutManager: GridLayoutManager
    @JvmField var binding: RecommendedBinding? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be read from one thread, as
     * lifecycle and click callbacks are.
     */
    @get:JvmName("viewModelValue") private val viewModel: FeaturedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(this, FeaturedViewModel::class,
                      null,
                      null)
    }
    /**
     * Built once per fragment and starting empty, so it outlives view recreation; the fragment
     * itself is passed for both listener arguments.
     */
    private val adapterLazy by lazy { RecommendedAdapter(BannerContentDiffCallback(), ArrayList(), this, this) }
    private var firstLoad = true

    override fun onSuggestionClick(model: SuggestionUserModel, position: Int, view: View) {
        viewModel.openDialog(requireActivity(), model.userId, model.userName)
    }

    fun getAdapter(): RecommendedAdapter = adapterLazy
    @JvmName("featuredViewModel") private fun getViewModel(): FeaturedViewModel = viewModel

    /** The pull-to-refresh action (app.statements.CallbackAdapter). */
    fun reloadData() = loadFeatured()

    private fun loadFeatured() {
        val startTime = System.currentTimeMillis()
        // Only the first load turns the spinner on by hand, because later loads start from a swipe
        // that shows its own indicator.
        if (firstLoad) {
            firstLoad = false
            // Throws if called while no view exists, for example reloadData before onCreateView.
            binding!!.secondRefreshLayout.isRefreshing = true
        }
        getViewModel().also {
            // Each call creates a new LiveData and observer, and observing with viewLifecycleOwner
            // stops delivery once the view is destroyed.
            CoroutineLauncher.launchLiveData(action = {
                                  it.appLayerRepository.getFeaturedUsers()
                                      .map { result ->
                                          when (result) {
                                              is Result.Success -> Result.Success(mutableListOf<FeedItem>().apply { addAll(result.data) })
                                              is Result.Error -> Result.Error(result.exception, result.message)
                                              Result.Loading -> Result.Loading
                                              Result.Idle -> Result.Idle
                                              is Result.GenericError -> result
                                          }
                                      }
                                      .catch { Logger2.error(it) }
                                      .collect { emit(it) }
            }).observe(viewLifecycleOwner, ResultObserver(this))
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecommendedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gridLayoutManager = GridLayoutManager(activity, 2)
        binding!!.listView.layoutManager = gridLayoutManager

        binding!!.listView.adapter = getAdapter()

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Item types 99 and ITEM_TYPE_DEFAULT take the whole row
            override fun getSpanSize(position: Int): Int {
                val itemViewType = getAdapter().getItemViewType(position)
                // With spanCount 2, a type-0 item takes both spans and fills the row, while two
                // type-5 items share one row.
                return if (itemViewType == 99 || itemViewType == ITEM_TYPE_DEFAULT) gridLayoutManager.spanCount else 1
            }
        }

        binding!!.secondRefreshLayout.setOnRefreshListener { loadFeatured() }
        loadFeatured()
    }

    companion object {
        const val ITEM_TYPE_DEFAULT = 0
    }

    override fun onBannerItemClick(model: HomeCurrentEventModel) {
        // A banner with a null url does nothing.
        model.url?.let { viewModel.openUrl(requireActivity(), it) }
    }
}
