/*
 * Shows one user's pay-per-view posts in a three-column grid: either the posts they bought or the
 * posts they created, as chosen by the paid flag set at creation. onCreate reads the arguments
 * from newInstance, onCreateView builds the binding, and onViewCreated wires up the grid, the
 * adapter and the observers. Loading goes from loadPosts into the view model, whose feed LiveData
 * calls showPosts; showPosts replaces the rows on a refresh and appends them otherwise. The
 * adapter also serves as loadState, and the helper classes in this package reach back into the
 * fragment for the view models, the adapter and the flags.
 */
package app.feed3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callback.StateListener
import app.fragment.BaseFragment
import app.homescreen.Refreshable
import app.login2.ItemDecorations.GridSpacingItemDecoration
import app.nordenix.adapter.NordeNixPostAdapter
import app.profile2.Refreshable as ProfileRefreshable
import app.profile2.UserProfileViewModel
import app.result.Result
import app.ui.binding.MixedLayoutBinding
import app.util.dp
import com.knockknock.live.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import postlist.PostListViewModel
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel

class NordeNixFragment : BaseFragment(), ProfileRefreshable, Refreshable {
    val viewModel by viewModel<UserProfileViewModel>()
    internal val postListViewModel by inject<PostListViewModel>()

    internal lateinit var gridAdapter: NordeNixPostAdapter
    /**
     * Assigned the grid adapter in onViewCreated; showPosts reports paging state through it, and
     * it is null before that point.
     */
    @JvmField var loadState: StateListener? = null
    private lateinit var gridSpacingItemDecoration: GridSpacingItemDecoration
    private var _binding: MixedLayoutBinding? = null
    /**
     * Throws if read outside the span between onCreateView and onDestroyView.
     */
    private val binding: MixedLayoutBinding get() = _binding!!
    /**
     * Selects which feed is loaded and observed: true for bought posts, false for created posts.
     */
    internal var isNordeNixPaid = false
    private var isNordeNixOtherProfile = false
    @JvmField var audienceType = GetListPostByUserRequestModel.AudienceType.PAY_PER_VIEW.value

    companion object {
        const val ZERO = 0

        /**
         * The bundle keys written here must match the keys read back in onCreate.
         */
        fun newInstance(user: UserModel?, isNordeNixPaid: Boolean, isNordeNixOtherProfile: Boolean) =
            NordeNixFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_PARAMS_USER_PROFILE", user)
                    putBoolean("ARG_PARAMS_IS_PAY_PER_VIEW_PAID", isNordeNixPaid)
                    putBoolean("ARG_PARAMS_IS_PAY_PER_VIEW_OTHER_PROFILE", isNordeNixOtherProfile)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the signed-in user when no user argument was given or the argument is not
        // a UserModel.
        viewModel.user = arguments?.getSerializable("ARG_PARAMS_USER_PROFILE") as? UserModel ?: viewModel.currentUser()
        isNordeNixPaid = arguments?.getBoolean("ARG_PARAMS_IS_PAY_PER_VIEW_PAID") ?: false
        isNordeNixOtherProfile = arguments?.getBoolean("ARG_PARAMS_IS_PAY_PER_VIEW_OTHER_PROFILE") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pay_per_view, container, false)
        // id tracks the view being looked up, so the exception below names the first missing view;
        // for example, it names noDataView when that lookup fails.
        var id = R.id.noDataView
        val noDataView = ViewBindings.findChildViewById<TextView>(view, R.id.noDataView)
        if (noDataView != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                _binding = MixedLayoutBinding(view as FrameLayout, noDataView, recyclerView)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridLayoutManager = GridLayoutManager(context, 3)
        // The lookup reads gridAdapter only when the grid lays out, which happens after the
        // adapter is assigned below.
        gridLayoutManager.spanSizeLookup = NordeNixSpanSizeLookup(this, gridLayoutManager)
        gridSpacingItemDecoration = GridSpacingItemDecoration(3, 8.dp, true)
        gridSpacingItemDecoration.apply { includeEdge = true }
        gridAdapter = NordeNixPostAdapter(
            binding.recyclerView, ArrayList(), isNordeNixPaid, isNordeNixOtherProfile, NordeNixItemClickHandler(this)
        )
        binding.recyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(gridSpacingItemDecoration)
            layoutManager = gridLayoutManager
            adapter = gridAdapter
        }
        gridAdapter.setLoadMoreListener(LoadMoreListener(this))
        loadState = gridAdapter
        // The first page is requested as a refresh, so showPosts replaces the adapter's empty
        // starting list.
        loadPosts(true)

        // A new post only scrolls the grid back to the top; it does not reload the grid.
        viewModel.newPostEventProducer.observe(viewLifecycleOwner, Observer {
            refresh()
        })

        // Only the feed that matches isNordeNixPaid is observed, so results from the other feed
        // never reach this grid.
        if (isNordeNixPaid) {
            viewModel.paidNordeNixFeed.observe(viewLifecycleOwner, Observer {
                if (it is Result.Success) showPosts(it.data)
            })
        } else {
            viewModel.createdNordeNixFeed.observe(viewLifecycleOwner, Observer {
                if (it is Result.Success) showPosts(it.data)
            })
        }

        // Profile updates are followed only when the shown user is the signed-in user, with 0
        // passed as the id when there is no user. Each update stores the new user and reloads from
        // the first page.
        if (!viewModel.isNotCurrentUser(viewModel.user?.userId ?: 0)) {
            viewModel.userLiveData.observe(viewLifecycleOwner, Observer {
                val user = it ?: return@Observer
                viewModel.user = user
                loadPosts(true)
            })
        }
    }

    /**
     * A refreshed result calls onStopped and replaces all rows; a later page calls onError and
     * appends its rows; onStarted follows when the result is the last page. A null result list
     * leaves the rows as they are but still updates the empty view.
     */
    fun showPosts(result: BaseDataPagingResponseModel<ItemModelClassNewsFeed>) {
        if (result.isRefreshed) {
            loadState?.onStopped()
            result.result?.apply {
                gridAdapter.replaceItems(toMutableList())
            }
        } else {
            loadState?.onError()
            result.result?.apply {
                gridAdapter.appendItems(this)
            }
        }
        if (result.isEnd) {
            loadState?.onStarted()
        }
        // The empty text shows whenever the adapter holds no posts after this update.
        binding.noDataView.isVisible = gridAdapter.isEmpty()
        // A parent of the grid may hold a layout request made while the home pager laid the page out, which went no
        // further up; each parent asks again, so the rows that the grid now holds are laid out.
        generateSequence(binding.recyclerView as View) { it.parent as? View }.forEach(View::requestLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // refresh reads _binding, so it does nothing while no view exists.
        _binding = null
    }

    override fun refresh() {
        _binding?.recyclerView?.scrollToPosition(ZERO)
    }

    /**
     * Runs only while the fragment is attached. A guest user is replaced by the signed-in user,
     * and the !! throws if there is none.
     */
    override fun refresh2() {
        if (isAdded && isDetached.not()) {
            if (viewModel.user?.isGuest == true) {
                viewModel.user = viewModel.currentUser()!!
            }
            loadPosts(true)
        }
    }

    /**
     * Both view model calls take the same arguments; a missing user sends id 0.
     */
    fun loadPosts(isRefreshed: Boolean) {
        val userId = viewModel.user?.userId ?: 0
        if (isNordeNixPaid) {
            viewModel.paidNordeNixPosts(isRefreshed, userId, isNordeNixOtherProfile)
        } else {
            viewModel.getCreatedNordeNixPosts(isRefreshed, userId, isNordeNixOtherProfile)
        }
    }

    /**
     * Returns true only when userId is the shown user's id, this grid lists created posts rather
     * than bought posts, and value equals the pay-per-view audience type. For example, the shown
     * user's id with PAY_PER_VIEW gives true on the created-posts grid and false on the
     * bought-posts grid.
     */
    fun isNordeNixVisible(userId: Int, value: Int): Boolean {
        return (viewModel.user != null && userId == viewModel.user!!.userId) &&
                isNordeNixPaid.not() &&
                (value == GetListPostByUserRequestModel.AudienceType.PAY_PER_VIEW.value)
    }
}
