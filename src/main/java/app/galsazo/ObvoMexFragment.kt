/*
 * Shows a paged top-fans list for one user and routes its actions. onViewCreated builds the
 * adapter, title, refresh and filter controls, observes the view model and starts the first load.
 * loadTopFans then launches the fetch in the view model scope, and paging resets or continues
 * through the view model's nextId. Follow taps go to the follow and unfollow coroutines. Item taps
 * go to a grandparent listener when one exists.
 */
package app.galsazo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.binding.RefreshListBinding
import app.decoration.DividerItemDecoration
import app.fragment.BaseFragment
import app.listeners.ActionListener
import app.leaderboard3.LeaderBoardCheckedListener
import app.login2.gone
import app.login2.visible
import app.timerange.TimeRangeClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.ObvoMexModel
import obvomex.ObvoMexAdapter
import obvomex.ObvoMexCallback
import com.knockknock.live.R

/**
 * A simple [BaseFragment] subclass for support showing top fan list
 */
class ObvoMexFragment : BaseFragment(R.layout.fragment_top_fan), ObvoMexCallback {
    interface OnObvoMexListener {
        fun onObvoMexClick(position: Int, model: ObvoMexModel)
    }

    companion object {
        const val initialPage = 0
    }

    var binding: RefreshListBinding? = null
    var adapter: ObvoMexAdapter? = null
    private var listener: OnObvoMexListener? = null

    /**
     * Resolved without locking on first access, which here first happens in onViewCreated.
     */
    private val viewModel: ChatViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    /**
     * Falls back to 0 when there are no arguments or no ARG_USER_ID entry.
     */
    private val userId: Int by lazy { arguments?.getInt("ARG_USER_ID", 0) ?: 0 }
    /**
     * Defaults to true, which turns off pull-to-refresh in onViewCreated.
     */
    private val isSimpleLayout: Boolean by lazy { arguments?.getBoolean("ARG_IS_SIMPLE_LAYOUT", true) ?: true }
    /**
     * Indexed by timeRange.code, so every period code must be a valid index into this array.
     */
    val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.bls_top_tabs) }

    var timeRange = RankingPeriod.Daily


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the parent of the parent fragment
        if (parentFragment?.parentFragment is OnObvoMexListener) {
            // Set only when the grandparent fragment implements OnObvoMexListener. Otherwise
            // listener stays null and item taps open a profile instead.
            this.listener = parentFragment?.parentFragment as OnObvoMexListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RefreshListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once cleared, any binding!! access, such as from loadTopFans or TimeRangeSelectListener,
        // throws, so those paths must run only while a view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add divider
        binding!!.rvItems.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!))

        // Set adapter
        adapter = ObvoMexAdapter(viewModel.cachedUser!!.userId, binding!!.rvItems, ArrayList(), this, isSimpleLayout)
        binding!!.rvItems.adapter = adapter
        // Scrolling to the end triggers loadTopFans(false), which fetches the next page without
        // resetting nextId.
        adapter?.setLoadMoreListener(LoadMoreListener(this))

        // Config top level views
        binding!!.tvTitle.text = tabTitles[timeRange.code]
        binding!!.tvTitle.setOnClickListener(TimeRangeClickListener(this))

        // In the simple layout pull-to-refresh is disabled entirely. Otherwise refresh is handled
        // through ActionListener.
        if (isSimpleLayout) {
            binding!!.swipeRefreshLayout.isEnabled = false
        } else {
            binding!!.swipeRefreshLayout.setOnRefreshListener(ActionListener(this))
        }

        // Prepare the toggle to filter the top list
        if (timeRange != RankingPeriod.AllTime) {
            // The radio filter is shown only for periods other than AllTime.
            // TimeRangeSelectListener applies the same rule when the period changes.
            binding!!.radioGroup.visible()
            binding!!.radioGroup.setOnCheckedChangeListener(
                LeaderBoardCheckedListener(
                    this
                )
            )
        } else {
            binding!!.radioGroup.gone()
        }

        // Prepare to receive load the data from view model.
        viewModel.loadState.observe(viewLifecycleOwner, StateObserver(this, 1))

        viewModel.mustHandleFollowEvents.observe(viewLifecycleOwner,
            StateObserver(this, 0)
        )

        // Load data
        loadTopFans(true)
    }

    /**
     * With reload = true the refresh spinner is shown and the coroutine resets nextId to 0. With
     * false it continues from the stored cursor. For example, the first call from onViewCreated
     * always requests page cursor 0.
     */
    fun loadTopFans(reload: Boolean) {
        if (reload) {
            binding!!.swipeRefreshLayout.isRefreshing = true
        }
        viewModel.viewModelScope.getTopFansCoroutine(reload, viewModel, userId, timeRange.days)
    }


    /**
     * Return to the handler in the listener, or open the profile when there is none
     * */
    override fun onObvoMexClick(position: Int, model: ObvoMexModel) {
        // With no grandparent listener, the profile is opened through the view model's helper with
        // an empty second argument.
        if (listener == null) {
            with(viewModel) { requireActivity().openProfileIfNotSelf(model.userId, "") }
        } else {
            listener!!.onObvoMexClick(position, model)
        }
    }

    override fun onUnfollowClick(position: Int, model: ObvoMexModel) {

        // Guests never follow or unfollow. A login prompt appears only when the context is a
        // BaseActivity, and the method returns either way.
        if (viewModel.isGuestUser()) {
            val activity = context
            if (activity is BaseActivity) {
                activity.showLoginContinuePrompt()
            }
            return
        }

        // isFollow equal to 1 means the user is already followed, so a confirmation is required.
        // Any other value, for example 0, follows immediately.
        val needUnfollow = model.isFollow == 1

        if (needUnfollow) {
            showPopup2Options(
                getString(R.string.unfollow_confirmation),
                getString(R.string.unfollow_description),
                getString(R.string.ok),
                getString(R.string.bls_btn_label_cancel),
                {
                    // Unfollow runs only from the confirm button. The cancel action is null, so
                    // cancelling does nothing.
                    viewModel.viewModelScope.UnfollowCoroutine(viewModel, model.userId, FollowEventWrapper.RelatedScreens.TOP_FAN_DIALOG)
                },
                null
            )
        } else {
            viewModel.viewModelScope.followCoroutine(viewModel, model.userId, FollowEventWrapper.RelatedScreens.TOP_FAN_DIALOG)
        }
    }

}
