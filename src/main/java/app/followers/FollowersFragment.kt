/*
 * Shows one paged list of followers or followings, chosen by the type argument. Both the initial
 * setup and pull-to-refresh load from the start, while the adapter's load-more callback (onSeek)
 * fetches further pages. Three view-model LiveData streams are observed through FollowersObserver
 * instances tagged 0, 1 and 2. Row clicks open a dialog or follow and unfollow through the view
 * model.
 */
package app.followers

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.SeekListener
import app.decoration.DividerItemDecoration
import app.follow.FollowItemListener
import app.follow.FollowListAdapter
import app.ui.binding.SimpleListBinding
import com.knockknock.live.R
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.followerscreen.FollowersActivity
import sg.galreno.lib.streaming.model.FollowItemModel

class FollowersFragment : Fragment(), FollowItemListener, SeekListener {

    /**
     * Resolved through Koin on first access. The NONE lazy mode is unsynchronized, so access
     * should stay on the main thread.
     */
    private val viewModel: FollowersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, FollowersViewModel::class, null)
    }

    /**
     * A null bundle or an absent key yields 0. A value matching no FollowListType falls back to
     * FOLLOWER.
     */
    private val followType: FollowersActivity.FollowListType by lazy {
        val type = arguments?.getInt(ARG_TYPE) ?: DEFAULT_INDEX
        FollowersActivity.FollowListType.values().find { it.value == type } ?: FollowersActivity.FollowListType.FOLLOWER
    }

    private val pageSize by lazy {
        viewModel.pageSize
    }

    /**
     * Non-null only between onCreateView and onDestroyView, and the !! accesses rely on that
     * window.
     */
    var binding: SimpleListBinding? = null

    var adapter: FollowListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SimpleListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built with an empty list and the view model's page size; load-more events come back
        // through onSeek.
        adapter =
            FollowListAdapter(viewModel.pageSize, binding!!.itemsList, ArrayList(), this)
                .apply {
                    setLoadMoreListener(this@FollowersFragment)
                }
        binding!!.run {
            itemsList.layoutManager = LinearLayoutManager(requireContext())
            itemsList.addItemDecoration(
                DividerItemDecoration(
                    androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!
                )
            )
            itemsList.adapter = adapter
            refreshLayout.setOnRefreshListener {
                loadFollowers(true)
            }
        }


        // The tag marks the stream each observer handles: 1 for the list, 0 for the error message
        // and 2 for the mutable list.
        viewModel.list.observe(viewLifecycleOwner, FollowersObserver(this, 1))
        viewModel.errorMessage.observe(viewLifecycleOwner, FollowersObserver(this, 0))
        viewModel.mutableList.observe(viewLifecycleOwner, FollowersObserver(this, 2))

        loadFollowers(true)
    }

    override fun onFollowClick(position: Int, model: FollowItemModel) {
        viewModel.openDialog(
            requireActivity(),
            model.userId,
            ""
        )
    }

    override fun onUnfollowClick(position: Int, model: FollowItemModel) {
        // Does nothing while a BaseDrMaviActivity host reports actions blocked. A host of any
        // other type is never treated as blocked.
        if (activity?.let { it as? BaseDrMaviActivity }?.isActionBlocked() == true) return

        // Unfollowing asks for confirmation through a popup, while following happens without a
        // prompt.
        if (model.isFollow) {
            (activity as? BaseDrMaviActivity)?.showPopup2Options3(
                messageTitle = getString(R.string.unfollow_confirmation),
                messageContent = getString(R.string.unfollow_description),
                positiveButtonContent = getString(R.string.btn_text_ok),
                negativeButtonContent = getString(R.string.btn_text_cancel),
                {
                    viewModel.unFollow(userId = model.userId)
                }
            )
        } else {
            viewModel.follow(userId = model.userId)
        }
    }

    override fun onSeek(position: Int) {
        loadFollowers(isFromStart = false)
    }

    /**
     * Only a load from the start shows the refresh spinner. The flag is passed on so the view
     * model can tell a reload from a further page.
     */
    fun loadFollowers(isFromStart: Boolean) {
        if (isFromStart) {
            binding!!.refreshLayout.isRefreshing = true
        }
        viewModel.getFollowerOrFollowingList(pageSize, followType, isFromStart)
    }

    companion object {

        private const val ARG_TYPE = "type"

        private const val DEFAULT_INDEX = 0

        /**
         * The type travels in the arguments bundle, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(type: Int): FollowersFragment {
            return FollowersFragment().apply {
                arguments = bundleOf(
                    ARG_TYPE to type
                )
            }
        }
    }
}
