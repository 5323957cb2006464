/*
 * A grid page of one user's posts for one audience, used as a profile tab. onCreate resolves the
 * user and the audience from the arguments; onViewCreated builds the three-column grid, wires taps
 * and load-more, observes three view-model streams through FeedGridObserver keyed 0 to 2, and asks
 * for the first page. All paging goes through loadPosts, with refreshed true for the first page
 * and false for the next one. View references are dropped in onDestroyView, so the view helpers
 * use safe calls.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.SeekListener
import app.callback.StateListener
import app.fragment.BaseFragment
import app.homescreen.Refreshable
import app.profile2.Refreshable as ProfileTab
import app.newsfeed.UserPostAdapter
import app.ui.callbacks.ItemActionListener
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel

/**
 * Grid of one user's posts for one audience: the public feed or the subscriber-only feed. A
 * subscriber-only feed that the viewer may not see shows a lock instead.
 */
class UserProfileFragment : BaseFragment(), ProfileTab, Refreshable {

    /**
     * Renamed so the generated getter does not clash with the public getViewModel method.
     */
    @get:JvmName("viewModelValue") private val viewModel by viewModel<UserProfileViewModel>()

    /** Load-more state of the grid; the adapter itself. */
    @JvmField var adapter: StateListener? = null
    lateinit var gridAdapter: UserPostAdapter
    @JvmField var audienceTypeValue = GetListPostByUserRequestModel.AudienceType.PUBLIC.value

    private var recyclerView: RecyclerView? = null
    private var noDataView: TextView? = null
    private var lockView: TextView? = null

    fun getViewModel(): UserProfileViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to viewModel.currentUser() when the user argument is missing or null, as
        // newInstance(null, ...) produces.
        viewModel.user = arguments?.getSerializable(ARG_USER) as UserModel? ?: viewModel.currentUser()
        // Keeps the PUBLIC default when there are no arguments or no audience key.
        audienceTypeValue = arguments?.getInt(ARG_AUDIENCE_TYPE, audienceTypeValue) ?: audienceTypeValue
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user_posts, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        noDataView = view.findViewById(R.id.noDataView)
        lockView = view.findViewById(R.id.lockView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = recyclerView!!
        // The grid starts with an empty list.
        gridAdapter = UserPostAdapter(list, ArrayList())
        gridAdapter.itemClickListener = ItemActionListener<UserPostModel> { _, item, _ ->
            viewModel.navigator.openSharedList(requireContext(), item.id)
        }
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = gridAdapter
        // The scroll position is ignored; reaching the end always asks for the next page.
        gridAdapter.setLoadMoreListener(object : SeekListener {
            override fun onSeek(position: Int) = loadPosts(false)
        })
        // adapter and gridAdapter are the same object, the first typed only as the load-more state
        // listener.
        adapter = gridAdapter

        viewModel.pagedUserPosts.observe(viewLifecycleOwner, FeedGridObserver(this, 0))
        viewModel.newPostEventProducer.observe(viewLifecycleOwner, FeedGridObserver(this, 1))
        viewModel.userProfileLiveData.observe(viewLifecycleOwner, FeedGridObserver(this, 2))
        loadPosts(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        noDataView = null
        lockView = null
    }

    fun loadPosts(refreshed: Boolean) {
        // first throws if audienceTypeValue matches no AudienceType value.
        val audience = GetListPostByUserRequestModel.AudienceType.values().first { it.value == audienceTypeValue }
        // Without a user the request is sent with userId 0.
        viewModel.getPostsByUser(refreshed, viewModel.user?.userId ?: 0, audience)
    }

    /** Whether a post event concerns this grid: the shown user's post, for this grid's audience. */
    fun matchesUserAndAudience(authorUserId: Int, audienceType: Int): Boolean =
        authorUserId == viewModel.user?.userId && audienceType == audienceTypeValue

    fun updateEmptyView() {
        // noDataView is null after onDestroyView, so a late call changes nothing; gridAdapter must
        // already be set.
        noDataView?.isVisible = gridAdapter.isEmpty()
    }

    /**
     * The lock and the grid are never shown together.
     */
    fun setLockVisible(visible: Boolean) {
        lockView?.isVisible = visible
        recyclerView?.isVisible = !visible
    }

    /** Back to the first row. */
    override fun refresh() {
        // Only scrolls; refresh2 is the one that reloads.
        recyclerView?.scrollToPosition(0)
    }

    /** Reloads from the first page while attached. */
    override fun refresh2() {
        // isAdded keeps a refresh that arrives while the fragment is detached from starting a
        // load.
        if (isAdded) loadPosts(true)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        private const val ARG_USER = "ARG_PARAMS_USER_PROFILE"
        private const val ARG_AUDIENCE_TYPE = "ARG_PARAMS_AUDIENCE_TYPE"

        /**
         * Arguments survive re-creation, and onCreate reads them back under the same keys.
         */
        fun newInstance(user: UserModel?, audienceType: GetListPostByUserRequestModel.AudienceType) =
            UserProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_USER, user)
                    putInt(ARG_AUDIENCE_TYPE, audienceType.value)
                }
            }
    }
}
