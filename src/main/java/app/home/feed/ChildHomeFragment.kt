/*
 * Shows one category's streams in a two-column grid with swipe-to-refresh, load-more paging and an
 * empty-state panel, plus a horizontal region strip on the region tab. onCreateView builds the
 * binding by hand, and onViewCreated reads the arguments, wires the list and listeners, then calls
 * refresh3. refresh3 either fetches region categories or calls loadFeed, and their LiveData
 * results go to observers bound to the view lifecycle. binding is set in onCreateView and cleared
 * in onDestroyView, so every binding!! access assumes the view exists.
 */
package app.home.feed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.LiveRoomBinding2
import app.callback.SeekListener
import app.fragment.BaseFragment
import app.homescreen.Refreshable
import app.homescreen.ScrollableTop
import com.knockknock.live.R
import app.login2.visible
import home.HomeScreenCallbacks
import home.recommended.SuggestionItemListener
import kotlin.LazyThreadSafetyMode.NONE
import app.logging3.Logger2
import observers.FeedFetchObserverHandler
import sg.galreno.lib.core.view.LoadMoreRecyclerView
import sg.galreno.lib.streaming.model.BannerModel
import sg.galreno.lib.streaming.model.ExploreStreamModel
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.SuggestionUserModel
import app.login2.CoroutineLauncher
import views.ViewFinder as ViewLookup
import app.inject.ViewModelSupport

class ChildHomeFragment : BaseFragment(), BannerViewHolder.BannerItemListener,
    ExploreStreamClickListener, SeekListener, Refreshable, ScrollableTop, SuggestionItemListener {
    private var hostListener: HomeScreenCallbacks? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Read from the arguments. The value 0 marks the home feed (reload flag and "Home" title) and,
     * because specialCategoryId is 0, also turns on the region-tab behaviour.
     */
    var categoryId: Int =  0
    var clubId: Int = 0
    /**
     * Passed as the page argument of each feed fetch.
     */
    private var page: Int = 0
    /**
     * Non-null only between onCreateView and onDestroyView; a binding!! outside that window
     * throws.
     */
    var binding: LiveRoomBinding2? = null
    /**
     * Created on first access without locking, so the first access must come from one thread, as
     * the main-thread lifecycle callbacks here do.
     */
    val viewModel: HomeTagPagingCollector by lazy(NONE) {
        ViewModelSupport.getViewModel(this, HomeTagPagingCollector::class, null, null)
    }
    /**
     * The fragment serves as all three listener arguments. Being lazy, the adapter is built on
     * first use and kept for the fragment's lifetime.
     */
    val feedAdapter by lazy {
        HomeFeedAdapter(HomeItemDiffCallback(),
            ArrayList(), this, this, this)
    }
    /**
     * Starts with no categories; its reload callback wraps this fragment in ResetAndReloadLambda.
     */
    val categoryAdapter by lazy {
        CountryCategoryAdapter(emptyList(), ResetAndReloadLambda(this))
    }

    /**
     * Set at construction and by every refresh3; onResume compares against it to decide whether
     * the feed is stale.
     */
    private var lastRefreshMillis = System.currentTimeMillis()
    private var firstLoad = true

    private var categoryName: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement HomeScreenCallbacks. Attaching to any other host throws.
        hostListener = if (context is HomeScreenCallbacks) {
            context
        } else {
            throw IllegalArgumentException(
                "the host activity must implement this interface "
                        + "HomeTabFragmentNotifyEvent or it's derived class"
            )
        }
    }

    override fun scrollToTop() {
        (binding?.avatarImage as LoadMoreRecyclerView?)?.smoothScrollToPosition(0)
    }

    /**
     * Ignores clicks while detached and streams without a slug. Split-screen is requested only
     * when clubId is 0.
     */
    override fun onStreamClick(model: ExploreStreamModel, position: Int, view: View?) {
        context ?: return
        if (model.slug != null) {
            viewModel.openStream(
                context as Activity,
                model.slug!!,
                model.streamImage,
                isSplitScreen = clubId == 0
            )
        }
    }

    // flavor check against the "dev" build
    private val specialCategoryId = if ("pro" == "dev") {
        1
    } else {
        // The two literals differ, so this evaluates to 0 and the region branches run for
        // categoryId 0.
        0
    }

    /**
     * Looks up each required child in turn. id always holds the view being checked, so if
     * rcvCategories is missing the exception names it and later views are not looked up. The root
     * must be a FrameLayout for the cast to succeed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_child_home, container, false)
        var id = R.id.listview
        val listView = ViewLookup.findChildViewById(view, R.id.listview) as LoadMoreRecyclerView?
        if (listView != null) {
            id = R.id.llEmptyState
            val emptyStateLayout = ViewLookup.findChildViewById(view, R.id.llEmptyState) as ConstraintLayout?
            if (emptyStateLayout != null) {
                id = R.id.rcvCategories
                val categoriesView = ViewLookup.findChildViewById(view, R.id.rcvCategories) as RecyclerView?
                if (categoriesView != null) {
                    id = R.id.swipeRefreshLayout
                    val swipeRefreshLayout =
                        ViewLookup.findChildViewById(view, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                    if (swipeRefreshLayout != null) {
                        id = R.id.tvEmptyContent
                        val emptyContentView = ViewLookup.findChildViewById(view, R.id.tvEmptyContent) as TextView?
                        if (emptyContentView != null) {
                            id = R.id.tvEmptyTitle
                            val emptyTitleView = ViewLookup.findChildViewById(view, R.id.tvEmptyTitle) as TextView?
                            if (emptyTitleView != null) {
                                val newBinding = LiveRoomBinding2(
                                    view as FrameLayout, listView, emptyStateLayout, categoriesView,
                                    swipeRefreshLayout, emptyContentView, emptyTitleView
                                )
                                binding = newBinding
                                return newBinding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Drops references to the destroyed view hierarchy while the fragment lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("ChildHome resumed")
        // Refreshes only when more than ten minutes (600,000 ms) have passed. Resuming 11 minutes
        // after the last refresh reloads; after 5 minutes nothing happens.
        if (System.currentTimeMillis() - lastRefreshMillis > 1000 * 60 * 10) {
            refresh3()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; missing keys default to 0 and an
        // empty name.
        categoryId = requireArguments().getInt("categoryId", 0)
        clubId = requireArguments().getInt("clubId", 0)
        categoryName = requireArguments().getString("name", "")
        Logger2.tree.format("Debug || type: $categoryId || name: $categoryName")

        // Two columns; per-item span sizes come from ChildHomeSpanSizeLookup, which receives this
        // fragment.
        gridLayoutManager = GridLayoutManager(activity, 2)
        (binding!!.avatarImage as LoadMoreRecyclerView).run {
            layoutManager = gridLayoutManager
            adapter = feedAdapter
            setOnLoadMoreListener(this@ChildHomeFragment)
            gridLayoutManager.spanSizeLookup = ChildHomeSpanSizeLookup(this@ChildHomeFragment)
        }


        // The region strip is made visible and wired only on the region tab.
        if (categoryId == specialCategoryId) {

            (binding!!.postedTimeText as RecyclerView).run {
                visible()
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = categoryAdapter
            }
        }

        (binding!!.tagText as SwipeRefreshLayout).setOnRefreshListener(this::refresh3)
        // Observed for the view lifecycle, so delivery stops when the view is destroyed.
        viewModel.reloadEvents.observe(viewLifecycleOwner, ObserverHandler(this, 1))

        refresh3()
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * A null name is stored as an empty string, the same default onViewCreated reads back.
         */
        fun newInstance(type: Int, clubId: Int, name: String?): ChildHomeFragment {
            val args = Bundle()
            args.putInt("categoryId", type)
            args.putInt("clubId", clubId)
            args.putString("name", name.orEmpty())
            val fragment = ChildHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onBannerItemClick(model: HomeCurrentEventModel) {
        val url = model.url
        // Banners with a null or empty URL are not opened.
        if (url != null && url.isNotEmpty()) {
            viewModel.openUrl(requireActivity(), url)
        }
    }

    override fun refresh() = refresh3()

    /** The pull-to-refresh action (app.statements.CallbackAdapter). */
    fun reloadData() = refresh3()

    /**
     * Calls refreshItems on the adapter and restamps lastRefreshMillis. Only the first call
     * switches the swipe spinner on itself. On the region tab it fetches region categories;
     * otherwise it loads the feed with refresh true and reload true only when categoryId is 0.
     */
    fun refresh3() {
        feedAdapter.refreshItems()
        lastRefreshMillis = System.currentTimeMillis()
        if (firstLoad) {
            firstLoad = false
            (binding!!.tagText as SwipeRefreshLayout).setRefreshing(true)
        }
        if (categoryId == specialCategoryId) {
            CoroutineLauncher.launch(block = GetRegionCategoriesCoroutine(viewModel))
                .observe(viewLifecycleOwner, ObserverHandler(this, 0))
        } else {
            loadFeed(categoryId, clubId, true, categoryId == 0)
        }
    }

    /**
     * Stops both the load-more and swipe indicators. It titles the empty panel "Home" for
     * categoryId 0 and uses the category name otherwise.
     */
    fun updateEmptyState() {
        (binding!!.avatarImage as LoadMoreRecyclerView).setLoading(false)
        (binding!!.tagText as SwipeRefreshLayout).setRefreshing(false)
        (binding!!.avatarCard as TextView).text = getString(
            R.string.title_is_empty, if (categoryId == 0)
                "Home" else categoryName
        )
        // && binds tighter than ||, so the panel shows when the list is empty or holds a single
        // banner. One BannerModel gives VISIBLE; a banner plus one stream gives GONE.
        binding!!.constraintLayout.visibility = if (feedAdapter.itemCount == 0
            || feedAdapter.itemCount == 1
            && feedAdapter.currentItems()[0] is BannerModel)
            View.VISIBLE
        else
            View.GONE
        feedAdapter.refreshItems()

    }

    override fun onSuggestionClick(model: SuggestionUserModel, position: Int, view: View) {
        viewModel.openProfile(requireActivity(), model.userId, model.userName)
    }

    /**
     * When viewModel.hasMore is true it only posts LoadMoreTask(this, 0) to run after 3 seconds
     * and fetches nothing. Otherwise it posts LoadMoreTask(this, 1) and loads a page with refresh
     * false, typed by the selected region category.
     */
    override fun onSeek(position: Int) {
        if (viewModel.hasMore) {
            (binding!!.avatarImage as LoadMoreRecyclerView).postDelayed(LoadMoreTask(this, 0), 3000L)
            return
        }
        (binding!!.avatarImage as LoadMoreRecyclerView).post(LoadMoreTask(this, 1))
        loadFeed(feedType(categoryAdapter.selectedPosition), clubId, false, categoryId == 0)
    }

    /** What the feed lists: its tag, or on the region tab the id of the region at [position] of the strip. */
    fun feedType(position: Int) =
        if (categoryId == specialCategoryId) categoryAdapter.categories.getOrNull(position)?.id ?: categoryId else categoryId

    /**
     * Marks the list as loading before launching. isRegion follows the region tab, and the result
     * goes to a FeedFetchObserverHandler that carries the same refresh flag.
     */
    fun loadFeed(
        type: Int,
        clubId: Int,
        refresh: Boolean,
        reload: Boolean
    ) {
        (binding!!.avatarImage as LoadMoreRecyclerView).setLoading(true)
        CoroutineLauncher.launch(
            block = GetStreamsByTagCoroutine(
                refresh,
                viewModel,
                isRegion = categoryId == specialCategoryId,
                page,
                type,
                clubId,
                reload
            )
        ).observe(
            viewLifecycleOwner,
            FeedFetchObserverHandler(refresh, this)
        )
    }
}
