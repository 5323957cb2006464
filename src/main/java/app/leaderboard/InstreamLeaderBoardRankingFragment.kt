/*
 * Shows one in-stream leaderboard ranking list with a period title, a current/previous filter,
 * swipe-to-refresh and paging. The view is bound by hand in onCreateView. onViewCreated then sets
 * up the list, starts the first load and observes the view model's result and error streams.
 * Period changes come through PeriodSelectListener and paging through RefreshListener, and both
 * call loadRanking with the current period and userType. Row taps go to an ancestor
 * RankingListener, and follow taps go to the view model unless the activity reports a pending PK.
 */
package app.leaderboard

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RefreshListBinding
import app.decoration.DividerItemDecoration
import app.fragment.BaseFragment
import app.gift.holder.DispatchClickListener
import app.inject.ViewModelSupport
import app.leaderboard2.LeaderBoardAdapter
import app.leaderboard2.LeaderBoardCallback
import app.leaderboard3.LeaderBoardCheckedListener
import app.listeners.ActionListener
import app.login2.gone
import app.login2.visible
import colors.ColorResolver
import app.galsazo.ObvoMexDialogViewModel
import app.galsazo.follow
import app.galsazo.unFollow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.screen.BaseStreamingActivity

class InstreamLeaderBoardRankingFragment : BaseFragment(R.layout.fragment_instream_leader_board_ranking),
    LeaderBoardCallback {
    companion object {
        /** Read by the Java observers and listeners of this screen; 0. */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below depends on being
     * called inside that window.
     */
    var binding: RefreshListBinding? = null
    /**
     * Read from the "userType" argument in onCreate and passed both to the adapter and to every
     * ranking request.
     */
    var userType = 0
    /**
     * Starts as Hourly, so the first load sends days 4 and shows title index 0;
     * PeriodSelectListener replaces it.
     */
    var period = TimePeriod.Hourly
    /**
     * Created on first access with no synchronisation, so it must be first touched on the main
     * thread.
     */
    private val viewModel: ObvoMexDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(this, ObvoMexDialogViewModel::class, null, null)
    }
    /**
     * Rebuilt on each onViewCreated, so a recreated view starts from an empty list.
     */
    var rankingAdapter: LeaderBoardAdapter? = null

    var listener: RankingListener? = null

    /**
     * Indexed by period.typeId, so the array needs an entry for each typeId from 0 to 4.
     */
    val childTabTitles: Array<String> by lazy { resources.getStringArray(R.array.bls_leader_board_child_tabs) }

    interface RankingListener {
        fun showUserProfile(position: Int, model: LeaderBoardRankingModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is looked up two fragment levels up (the tab's LeaderBoardParentFragment, then the
        // dialog). If that ancestor is missing or is not a RankingListener, listener stays null and user clicks do nothing.
        parentFragment?.parentFragment?.let {
            if (it is RankingListener) {
                listener = it
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "userType" key leaves 0, the default for getInt.
        arguments?.let {
            userType = it.getInt("userType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_instream_leader_board_ranking, container, false)
        // id always holds the view being looked up, so the exception names the first missing one;
        // if grStates is absent, the message names R.id.grStates.
        var id = R.id.cbCurrent
        val cbCurrent = ViewBindings.findChildViewById(view, R.id.cbCurrent) as RadioButton?
        if (cbCurrent != null) {
            id = R.id.cbPrevious
            val cbPrevious = ViewBindings.findChildViewById(view, R.id.cbPrevious) as RadioButton?
            if (cbPrevious != null) {
                id = R.id.grStates
                val grStates = ViewBindings.findChildViewById(view, R.id.grStates) as RadioGroup?
                if (grStates != null) {
                    id = R.id.noDataView
                    val noDataView = ViewBindings.findChildViewById(view, R.id.noDataView) as LinearLayout?
                    if (noDataView != null) {
                        id = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            // The inflated root must be a SwipeRefreshLayout, or this cast throws;
                            // it fills two slots in the binding.
                            val root = view as SwipeRefreshLayout
                            id = R.id.txtTime
                            val txtTime = ViewBindings.findChildViewById(view, R.id.txtTime) as TextView?
                            if (txtTime != null) {
                                binding = RefreshListBinding(
                                    root,
                                    cbCurrent,
                                    cbPrevious,
                                    grStates,
                                    noDataView,
                                    recyclerView,
                                    root,
                                    txtTime,
                                    0
                                )
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view references keeps a fragment held in the back stack from keeping the
        // old view tree.
        binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.rvItems.layoutManager = LinearLayoutManager(requireContext())
        val divider: Drawable =
            ColorResolver.DrawableLoader.getDrawable(requireContext(), R.drawable.divider)!!
        binding!!.rvItems.addItemDecoration(DividerItemDecoration(divider))
        // Starts with an empty list and receives this fragment as its LeaderBoardCallback, which
        // is how onUserClicked and onFollowClicked are reached.
        rankingAdapter = LeaderBoardAdapter(
            userType,
            viewModel.cachedUserId,
            binding!!.rvItems,
            ArrayList(),
            this
        )
        binding!!.rvItems.adapter = rankingAdapter
        // Load-more reaches RefreshListener, which calls loadRanking(false), so paging never shows
        // the refresh spinner.
        rankingAdapter?.setLoadMoreListener(RefreshListener(this))
        binding!!.swipeRefreshLayout.setOnRefreshListener(ActionListener(this))
        // For example, the Hourly period has typeId 0, so the title is childTabTitles[0].
        binding!!.tvTitle.text = childTabTitles[period.typeId]
        binding!!.tvTitle.setOnClickListener(DispatchClickListener(this))
        // 13 is the value of AllTime, which has no current/previous filter
        if (period.days != 13) {
            binding!!.radioGroup.visible()
            binding!!.radioGroup.setOnCheckedChangeListener(LeaderBoardCheckedListener(this))
        } else {
            binding!!.radioGroup.gone()
        }
        // This load starts before the observers are attached; LiveData delivers the latest value
        // once observed, so an early result is not lost.
        loadRanking(true)
        // The same observer class serves both streams; the second argument is 0 for results and 1
        // for errors.
        viewModel.result.observe(viewLifecycleOwner, RankingObserver(this, 0))
        viewModel.errors().observe(viewLifecycleOwner, RankingObserver(this, 1))
    }


    fun loadRanking(refresh: Boolean) {
        // Only a refresh shows the spinner; paging calls pass false and leave it as it is.
        if (refresh) binding!!.swipeRefreshLayout.isRefreshing = true
        // For example, Weekly sends days 9 together with the current userType.
        viewModel.getRankingList(refresh, period.days, userType)
    }

    override fun onUserClicked(position: Int, model: LeaderBoardRankingModel) {
        Log.d("SHOW USER PROFILE", "CALLED")
        listener?.showUserProfile(position, model)
    }

    override fun onFollowClicked(position: Int, data: LeaderBoardRankingModel) {
       val activity = this.activity as BaseStreamingActivity

        // While a PK is pending, follow taps are ignored without any feedback.
        if(activity.hasPendingPk()) {
           return
       }

        // Unfollowing needs confirmation and runs only in confirmCallback; following runs at once.
        if (data.isFollow) {
            (this.activity as BaseStreamingActivity).showPopup2Options3(
                getString(R.string.unfollow_confirmation),
                getString(R.string.unfollow_description),
                getString(R.string.btn_text_ok),
                getString(R.string.btn_text_cancel),
                confirmCallback = {
                    viewModel.viewModelScope.launch {
                        viewModel.unFollow(
                            data.userId,
                            FollowEventWrapper.RelatedScreens.LEADERBOARD_SCREEN
                        )
                    }
                }
            )
        } else {
            viewModel.viewModelScope.launch { viewModel.follow(data.userId, FollowEventWrapper.RelatedScreens.LEADERBOARD_SCREEN) }
        }
    }
}
