/*
 * Shows the home feed as a paged RecyclerView with pull-to-refresh, and routes clicks from its
 * view holders to the view model or to the parent HomeFragment's pager. onCreateView builds the
 * binding by hand. onViewCreated wires the adapter, divider, load-more and refresh listeners, then
 * starts the first load and observes viewModel.items. loadData is the single data path: it fetches
 * one page from the repository, maps it into section items by page number, advances viewModel.page
 * and publishes the mapped Result into viewModel.mutableItems.
 */
package app.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.diff.ListItem
import app.feed2.FeedModule
import app.home.feed.BannerContentDiffCallback
import app.home.feed.BannerViewHolder
import app.homescreen.BaseHostFragment
import app.homescreen.HomeFragment
import logging.logDebug
import logging.logError
import app.mainpage2.MainPageHeaderViewHolder
import app.mainpage2.MainPageMusicViewHolder
import app.mainpage2.MainPageStreamsViewHolder
import app.mainpage2.MainPageUserViewHolder
import app.observers.ResultObserver
import app.result.Result
import app.statements.CallbackAdapter
import app.ui.binding.RecommendedBinding
import util.DimensionUtils.valueIf
import com.knockknock.live.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.core.view.LoadMoreRecyclerView
import sg.galreno.lib.streaming.model.BannerModel
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.model.mainpage.MainPageLiveDataWrapper
import sg.galreno.lib.streaming.model.mainpage.MainPageSongDataWrapper
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel
import sg.galreno.lib.streaming.model.mainpage.MainPageUserDataWrapper
import sg.galreno.lib.streaming.model.mainpage.MainPageUserModel

class MainPageFragment :
    BaseHostFragment(R.layout.fragment_main_page),
    BannerViewHolder.BannerItemListener, MainPageStreamsViewHolder.MainPageStreamsListener,
    MainPageUserViewHolder.MainPageUserListener,
    MainPageHeaderViewHolder.MainPageHeaderListener, MainPageMusicViewHolder.MainPageMusicListener {

    companion object {
        const val initialPosition = 0
    }

    var adapter: FeedModule? = null
    var binding: RecommendedBinding? = null
    val viewModel: ItemListViewModel by viewModel()
    /**
     * Opens the event URL only when it is non-null and non-empty; requireActivity throws if the
     * fragment is detached, unlike the activity?.let guards in the other handlers.
     */
    override fun onBannerItemClick(model: HomeCurrentEventModel) {
        if (model.url.isNullOrEmpty().not()) {
            val app = requireActivity()
            val url = model.url.toString()
            viewModel.openUrl(app, url)
        }
    }

    override fun onHeaderUserClicked(model: MainPageUserModel) {
        activity?.let {
            viewModel.openDialog(it, model.userId, model.userName)
        }
    }

    override fun onSongClicked(model: MainPageSongModel) {
        activity?.let {
            val url = model.url.toString()
            viewModel.navigator.openViewImage(it, url)
        }
    }

    override fun onUserClicked(model: MainPageUserModel) {
        activity?.let {
            val userId = model.userId
            val userName = model.userName
            viewModel.openDialog(it, userId, userName)
        }
    }

    /**
     * Home-tab entries open the publisher's dialog, using userId 0 when there is no publisher;
     * other entries open the channel by slug.
     */
    override fun onStreamClicked(entity: StreamsRecentEntity) {
        activity?.let {
            if (entity.isHomeTabs) {
                val userId = entity.publisher?.userId ?: 0
                val userName = entity.publisher?.userName
                viewModel.openDialog(it, userId, userName)
            } else {
                val slug = entity.slug.toString()
                // valueIf gets whether the cover image is non-empty, and the elvis falls back to
                // the publisher's image when it yields null.
                val image = valueIf(!entity.coverImage.isNullOrEmpty(), entity.coverImage) ?: entity.publisher?.userImage

                viewModel.openChannel(it, slug, image)
            }
        }
    }

    /**
     * Hides the main page and jumps the parent pager to page 0 without animation; nothing happens
     * when the parent is not a HomeFragment.
     */
    override fun onViewAllClicked() {
        (parentFragment as? HomeFragment)?.let {
            it.hideMainPage()
            it.binding.mostPagerNewHome.setCurrentItem(0, false)
        }
    }

    override fun onMoreClicked() {
        (parentFragment as? HomeFragment)?.let {
            // Only a non-negative pendingIndex switches the pager; otherwise the click does
            // nothing.
            if (it.pendingIndex >= 0) {
                it.hideMainPage()
                it.binding.mostPagerNewHome.setCurrentItem(it.pendingIndex, false)
            }
        }
    }

    override fun onHeaderActionClicked() {
        (parentFragment as? HomeFragment)?.let {
            // Same rule as onMoreClicked, but the target page is selectedIndex.
            if (it.selectedIndex >= 0) {
                it.hideMainPage()
                it.binding.mostPagerNewHome.setCurrentItem(it.selectedIndex, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_main_page, container, false)
        val id = R.id.mainPageRecyclerview
        // Looks the RecyclerView up by ID and fails fast with the resource name if the layout
        // lacks it, before any binding is built.
        val view = ViewBindings.findChildViewById<LoadMoreRecyclerView>(root, id)
        if (view == null) {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        var binding = RecommendedBinding(root as SwipeRefreshLayout, view, root)
        this.binding = binding

        return binding.refreshLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; from here on, the binding!! uses and
        // loadData(true) would throw NullPointerException.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets this fragment as each of its five listeners and is created before the
        // decoration, which reads fragment.adapter to look up item types.
        adapter = FeedModule(BannerContentDiffCallback(), mutableListOf(), this, this, this, this, this)
        binding!!.listView.layoutManager = LinearLayoutManager(context)
        binding!!.listView.adapter = adapter
        val itemDecoration = MainPageItemDecoration(this, context)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.item_decorator_home)
        // If the drawable resource resolves to null, DividerItemDecoration keeps its default
        // divider.
        drawable?.let { itemDecoration.setDrawable(it) }
        binding!!.listView.addItemDecoration(itemDecoration)
        binding!!.listView.setOnLoadMoreListener(LoadMoreListener(this))
        binding!!.secondRefreshLayout.setOnRefreshListener(CallbackAdapter(this))
        loadData(true)
        viewModel.items.observe(viewLifecycleOwner, ResultObserver(this))
    }

    /**
     * With isRefresh true the view must exist, since binding is dereferenced. A refresh resets
     * viewModel.page to 1; once page 3 has loaded the counter is 4, and load-more calls do nothing
     * until the next refresh.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            binding!!.secondRefreshLayout.isRefreshing = true
        }
        if (isRefresh) {
            viewModel.page = 1
        }
        if (viewModel.page < 4) {
            // Captured before launching so the mapping and the increment use the page that was
            // requested, even if viewModel.page changes while the request runs.
            val requestedPage = viewModel.page
            viewModel.viewModelScope.launch {
                // Flow errors are only logged; catch ends the flow without publishing anything, so
                // the page counter stays put.
                viewModel.repository.getHomePageData(requestedPage).catch { exception ->
                    exception.logError()
                }.collect { result ->
                    val mapped = when (result) {
                        is Result.Success -> {
                            val data = result.data
                            val list = mutableListOf<ListItem>()

                            // Page 1 yields five sections (banners, featured users, live streams,
                            // two song sections with fixed titles), page 2 yields banners and
                            // newbie users, page 3 banners only. Null lists become empty lists, so
                            // every section item is still added.
                            when (requestedPage) {
                                1 -> {
                                    list.add(BannerModel(data.banners ?: mutableListOf()))
                                    list.add(MainPageUserDataWrapper(data.features ?: mutableListOf()))
                                    list.add(
                                        MainPageLiveDataWrapper(data.liveStreams ?: mutableListOf())
                                    )
                                    list.add(
                                        MainPageSongDataWrapper(
                                            data.xctualityXctualyfe ?: mutableListOf(),
                                            "Xctuality Xctualyfe"
                                        )
                                    )

                                    list.add(
                                        MainPageSongDataWrapper(
                                            data.xctualitySgNdp ?: mutableListOf(),
                                            "Xctualyfe SG NDP"
                                        )
                                    )
                                }

                                2 -> {
                                    list.add(BannerModel(data.banners ?: mutableListOf()))
                                    list.add(
                                        MainPageUserDataWrapper(
                                            data.newbies ?: mutableListOf()
                                        )
                                    )
                                }

                                3 -> {
                                    list.add(BannerModel(data.banners ?: mutableListOf()))
                                }

                                else -> Unit
                            }
                            "BLOCKINDEX ${requestedPage}".logDebug()
                            // The counter advances only on success, so a failed or still-loading
                            // page is requested again next time; for example, success for page 2
                            // sets page to 3.
                            viewModel.page = requestedPage + 1

                            Result.Success(list)
                        }

                        is Result.Error -> Result.Error(result.exception, result.message)

                        // Loading, Idle and GenericError pass through as they are, and errors keep
                        // their exception and message; none of them moves the page counter.
                        Result.Loading -> Result.Loading

                        Result.Idle -> Result.Idle
                        is Result.GenericError -> result
                    }

                    // viewModelScope dispatches on the main thread, which setValue requires; the
                    // Result holds only the new page's items.
                    viewModel.mutableItems.setValue(mapped)
                }
            }
        }
    }
}
