/*
 * Shows daily missions in two parts: seven login-day views, and a list of the day's missions with
 * a progress bar. onCreate binds the views and gives each day view a click listener with its
 * index. It builds the mission adapter, whose row action launches claimDailyMissionSuspend. It
 * registers four DailyMissionObserver instances, kinds 0 to 3, for missions, login missions,
 * mission claims and login claims, then starts reloadData. loginMissions caches the login days, so
 * onDayClick can check a tapped day before claiming it.
 */
package sg.galreno.klive.screen.dailymission

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.DailyMissionViewHolder
import app.feed.FeedAdapter
import app.statements.CallbackAdapter
import app.ui.binding.DailyMissionBinding
import app.ui.callbacks.ItemActionListener
import com.knockknock.live.R
import dailymission.DailyMissionBackAction
import dailymission.DailyMissionClickListener
import dailymission.DailyMissionObserver
import dailymission.DailyMissionViewModel
import dailymission.claimDailyLoginMissionSuspend
import dailymission.claimDailyMissionSuspend
import dailymission.fetchDailyLoginMissionsSuspend
import dailymission.fetchDailyMissionsSuspend
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.DailyLoginMissionItemModel
import sg.galreno.lib.streaming.model.DailyMissionItemModel

/**
 * Daily missions: seven login days to claim one by one, and the day's missions with their
 * progress; a finished mission's reward is claimed from its row.
 */
class DailyMissionActivity : BaseDrMaviActivity() {

    private val viewModel: DailyMissionViewModel by viewModel()

    lateinit var binding: DailyMissionBinding
    @JvmField var adapter: FeedAdapter? = null
    @JvmField var totalMission = 0
    @JvmField var missionCompleted = 0
    /**
     * Login days cached for onDayClick. updateLoginMission replaces entries by stage but never
     * adds new ones.
     */
    @JvmField val loginMissions = ArrayList<DailyLoginMissionItemModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_mission)
        binding = DailyMissionBinding.bind(findViewById(android.R.id.content))
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, DailyMissionBackAction(this))
        binding.toolbar.setCenterTitle(R.string.profile_daily_missions)
        binding.days.forEachIndexed { index, day -> day.setOnClickListener(DailyMissionClickListener(this, index)) }

        // Each claim runs in its own lifecycleScope coroutine with the row's item and position.
        adapter = FeedAdapter(binding.missionList, ArrayList(), ItemActionListener<DailyMissionItemModel> { _, item, position ->
            lifecycleScope.launch { viewModel.claimDailyMissionSuspend(item, position) }
        }, DailyMissionViewHolder.VIEW_TYPE)
        binding.missionList.layoutManager = LinearLayoutManager(this)
        binding.missionList.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(CallbackAdapter(this))

        viewModel.missionsLiveData.observe(this, DailyMissionObserver(this, 0))
        viewModel.loginMissionsLiveData.observe(this, DailyMissionObserver(this, 1))
        viewModel.claimMissionLiveData.observe(this, DailyMissionObserver(this, 2))
        viewModel.claimLoginMissionLiveData.observe(this, DailyMissionObserver(this, 3))
        // The spinner is switched on by hand for the first load, because that load is started in
        // code.
        binding.swipeRefreshLayout.isRefreshing = true
        reloadData()
    }

    fun reloadData() {
        // The two fetches run as separate coroutines, so neither waits for the other.
        lifecycleScope.launch { viewModel.fetchDailyMissionsSuspend() }
        lifecycleScope.launch { viewModel.fetchDailyLoginMissionsSuspend() }
    }

    fun updateProgress(completed: Int, total: Int) {
        // max is set before progress because ProgressBar clamps progress to its current max.
        // Example: 7 of 10 done sets max 10, then progress 7.
        binding.progressBar.max = total
        binding.progressBar.progress = completed
        binding.progressText.text = getString(R.string.profile_missions_done, completed, total)
    }

    /** A claimed day shows selected; a day up to the current streak that is not claimed yet can be tapped. */
    fun updateLoginMission(mission: DailyLoginMissionItemModel) {
        val index = loginMissions.indexOfFirst { it.stage == mission.stage }
        if (index >= 0) loginMissions[index] = mission
        // Stages are 1-based, so stage 1 maps to the first day view. A stage with no matching view
        // is ignored once the cache is updated.
        val day = binding.days.getOrNull(mission.stage - 1) ?: return
        day.isSelected = mission.isClaimed
        // Example: with currentStage 3, an unclaimed stage 3 can be tapped and stage 4 cannot. A
        // claimed stage 2 shows selected but disabled.
        day.isEnabled = !mission.isClaimed && mission.stage <= mission.currentStage
    }

    /** Claims the login reward of the tapped day (1 to 7) when it can be claimed. */
    fun onDayClick(day: Int) {
        // A day missing from the cache does nothing.
        val mission = loginMissions.firstOrNull { it.stage == day } ?: return
        // Follows the same rule as the enabled state, so a claimed or future day never reaches the
        // claim request.
        if (mission.isClaimed || mission.stage > mission.currentStage) return
        lifecycleScope.launch { viewModel.claimDailyLoginMissionSuspend(mission) }
    }

    companion object {
        const val `$r8$clinit` = 0
    }
}
