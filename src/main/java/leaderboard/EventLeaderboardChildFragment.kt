/*
 * Shows a club event's leaderboard for one user type, together with the event's date range and a
 * live countdown. In onViewCreated, once the hosting activity supplies a club model, it does the
 * following: builds the list and its load-more listener, starts a one-second timer coroutine that
 * rewrites the remaining-time text, observes the view model's two result streams, and requests the
 * first page. Later pages arrive through LoadMoreListener calling loadLeaderboard(false). Row
 * clicks follow, unfollow after confirmation, or open a dialog through the view model.
 */
package leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.club2.ClubModelProvider
import app.fragment.BaseFragment
import app.leaderboard.adapter.LeaderboardAdapter
import app.leaderboard.adapter.LeaderboardCallback
import app.login2.TimerCoroutine
import app.ui.binding.AchievementBoardBinding
import toast.ToastUtils
import app.util.media.DateUtils
import com.knockknock.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

class EventLeaderboardChildFragment : BaseFragment(), LeaderboardCallback {
    private val viewModel: LeaderboardViewModel by viewModel()
    /**
     * Sent as the request limit, so each page asks for 13 rows.
     */
    private val pageSize = 13;
    private lateinit var clubModel: ClubModel
    /**
     * Read from the "key_user_type" argument, defaulting to 0, and passed as the leaderboard type
     * on every load.
     */
    private var userType = 0

    private var _binding: AchievementBoardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * Stays null unless the activity provides a club model, and updateNoDataVisibility
     * dereferences it with !!, so that method must only run after the adapter is created.
     */
    var adapter: LeaderboardAdapter? = null
    private var countdownJob: Job? = null
    private var endTime = 0L
    private var startTime = 0L
    private var createdTime = 0L


    /**
     * Shows the no-data view when the adapter reports it holds nothing and hides it otherwise;
     * both binding and adapter must exist.
     */
    fun updateNoDataVisibility() {
        if (adapter!!.isEmpty()) {
            binding.noDataView.visibility = View.VISIBLE
        } else {
            binding.noDataView.visibility = View.GONE
        }
    }


    companion object {

        const val DEFAULT_INDEX = 0


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AchievementBoardBinding.bind(inflater.inflate(R.layout.fragment_event_leaderboard_child, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The key must match the one TabPagerAdapter writes in mode 0.
            userType = arguments!!.getInt("key_user_type", 0)
        }

        (activity as? ClubModelProvider)?.clubModel?.let {
            // Everything in this block, including the first load, runs only when the activity is a
            // ClubModelProvider with a non-null club model; otherwise clubModel stays
            // uninitialised.
            clubModel =
                it

            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            val type = viewModel.currentUserId;

            // Starts with an empty list and registers this fragment as the click callback.
            adapter =
                LeaderboardAdapter(type, binding.recyclerView, ArrayList(), this)
            binding.recyclerView.adapter = adapter

            binding.recyclerView.setHasFixedSize(true); // Keeps fixed size for RecyclerView
            // The listener's onSeek calls loadLeaderboard(false), so each later page continues
            // from the view model's stored pageIndex.
            adapter?.setLoadMoreListener(LoadMoreListener(this))


            createdTime = System.currentTimeMillis()

            // With no end date, endTime is 0, so duration is 0 minus a non-negative timePassed;
            // once the start time has passed, the timer shows finished on its first tick.
            endTime = it.endDateUtc?.let { end -> ToastUtils.parseUtc(end) } ?: 0L

            startTime = DateUtils.parseUtcMillis(
                it.startDateUtc.toString(), "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"
            )



            // Refresh the remaining time every second
            // Ticks every 1000 ms with no initial delay; before startTime it shows coming
            // soon, at zero or below it shows finished.
            countdownJob = lifecycleScope.launch(Dispatchers.Main, block =
                TimerCoroutine(0, 1000, doOnNext = {
                    val currentTime = System.currentTimeMillis()
                    val timePassed = currentTime - createdTime
                    val duration = endTime - timePassed


                    if (currentTime < startTime) {
                        // This branch is checked first, so before the start time the finished text
                        // never appears.
                        binding.tvTimeRemaining.text =
                            getString(R.string.event_count_down_comingsoon)
                    } else if (duration <= 0) {
                        binding.tvTimeRemaining.text = getString(R.string.event_count_down_finish)
                        // Stops further ticks, so the finished text stays in place.
                        countdownJob?.cancel()
                    } else {
                        // Integer division truncates; for example, 90,500 ms gives 90 seconds.
                        val seconds = duration / 1000

                        // Gets both the singular and plural day labels so the formatter can pick
                        // the right one for the count.
                        var dayLabel = DateUtils.formatDurationWithUnits(
                            seconds,
                            getString(R.string.event_count_down_day),
                            getString(R.string.event_count_down_days)
                        )
                        binding.tvTimeRemaining.text =
                            getString(R.string.event_time_remaining_label) + "  " + dayLabel


                    }
                })
            )


            // Both UTC dates are reformatted into GMT+8 and joined as "start ~ end".
            binding.tvTime.text =
                "${
                    DateUtils.reformatDateStringWithZones(
                        "${clubModel.startDateUtc}",
                        outTimeZone = "GMT+8"
                    )
                }" + " " + "~" + " " + "${
                    DateUtils.reformatDateStringWithZones(
                        "${clubModel.endDateUtc}",
                        outTimeZone = "GMT+8"
                    )
                }"


            // getLeaderBoard publishes into mutableResult, so page results arrive through this
            // observer; it is added first, so the no-data view (mode 1) is set once the page's rows are in.
            viewModel.mutableResult.observe(viewLifecycleOwner, LeaderboardObserver(this,0))
            // The second observer watches the other result stream and is created with mode 1.
            viewModel.result.observe(viewLifecycleOwner, LeaderboardObserver(this, 1))




            // Passing true makes the view model reset pageIndex to 0 before requesting.
            loadLeaderboard(isFirst = true)

            updateNoDataVisibility()

        }





    }

    /**
     * Requires clubModel to be initialised; isFirst chooses between restarting at page 0 and
     * continuing from the stored page index.
     */
    fun loadLeaderboard(isFirst:Boolean) {
        viewModel.getLeaderBoard(isFirst = isFirst, clubModel.clubId, pageSize,userType)
    }


    /**
     * A row that is already followed asks for confirmation before unfollowing; any other row is
     * followed at once without a prompt.
     */
    override fun onItemClick(position: Int, b: LeaderBoardRankingModel) {
        val activity = activity as? BaseDrMaviActivity ?: return
        // Skips the popup when the activity is going away.
        if (activity.isDestroyedOrFinishing) return  // Early return if the activity is invalid

        when {
             b.isFollow
             -> {
                activity.showPopup2Options3(
                    messageTitle = getString(R.string.app_name),
                    messageContent = getString(R.string.unfollow_confirmation),
                    positiveButtonContent = getString(R.string.btn_text_ok),
                    negativeButtonContent = getString(R.string.btn_text_cancel),
                    positiveCallback = {
                        lifecycleScope.launch { leaderboard.UnFollowCoroutine(viewModel, b.userId).run() }
                    })
            }

            else -> {
                // Launched in the view model's scope, so the request is not tied to this
                // fragment's lifecycle.
                viewModel.follow(b.userId)
            }
        }

    }

    /**
     * Despite the name, this opens the view model's dialog for the row's user with an empty third
     * argument; it does not follow.
     */
    override fun onFollowClick(position: Int, model: LeaderBoardRankingModel) {
        val activity = activity ?: return
        viewModel.openDialog(activity, model.userId, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view can be released; the binding getter throws
        // after this.
        _binding = null
    }


}
