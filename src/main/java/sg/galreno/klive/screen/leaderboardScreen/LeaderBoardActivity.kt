/*
 * Binds twelve views into LiveRoomBinding, then wires the board tabs, the period filter, the list,
 * pull-to-refresh and two view-model observers. Every load goes through loadLeaderBoard, which
 * launches getLeaderBoard with the current leaderBoardType and timeTypeApi. Tabs and filter change
 * these fields before reloading. LeaderBoardObserver 1 follows viewModel.liveData and 0 follows
 * followUpdates.
 */
package sg.galreno.klive.screen.leaderboardScreen

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.leaderboard.adapter.LeaderboardAdapter
import app.leaderboard.adapter.LeaderboardCallback
import app.leaderboard3.LeaderBoardBackAction
import app.leaderboard3.LeaderBoardCheckedListener
import app.leaderboard3.LeaderBoardClickListener
import app.leaderboard3.LeaderBoardObserver
import app.leaderboard3.LeaderBoardRefreshListener
import app.leaderboard3.LeaderBoardViewModel
import app.leaderboard3.follow
import app.leaderboard3.getLeaderBoard
import app.leaderboard3.unFollowUserCoroutine
import app.statements.CallbackAdapter
import app.ui.binding.LiveRoomBinding
import com.knockknock.live.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

/**
 * The app-wide leaderboard: gold, PK or subscription board, for the current or the previous
 * period, paged.
 */
class LeaderBoardActivity : BaseDrMaviActivity(), LeaderboardCallback {

    private val viewModel: LeaderBoardViewModel by viewModel()

    lateinit var binding: LiveRoomBinding
    /**
     * Null until onCreate builds it.
     */
    @JvmField var adapter: LeaderboardAdapter? = null
    /**
     * The screen opens on the gold board.
     */
    @JvmField var leaderBoardType = LeaderBoardType.TYPE_LEADERBOARD
    /** The subscription board's rows: 0 counts a creator's subscribers (the board's topSubscriptionsType 0). */
    @JvmField var subscriptionStatus: Int? = 0
    /** The period code the server ranks by; the current/previous filter swaps it with its pair. */
    @JvmField var timeTypeApi = DEFAULT_TIME_TYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)
        // The generic field names map to views by argument position; the casts below rely on it.
        // quaternary is the toolbar, tenth the filter group, secondary the list and tertiary the
        // refresh layout.
        binding = LiveRoomBinding(
            findViewById<ConstraintLayout>(R.id.leaderBoardRoot),
            findViewById<RadioButton>(R.id.leaderBoardCurrent),
            findViewById<RadioButton>(R.id.leaderBoardPrevious),
            findViewById<RadioGroup>(R.id.leaderBoardFilter),
            findViewById<Guideline>(R.id.leaderBoardGuide),
            findViewById<LinearLayout>(R.id.leaderBoardEmpty),
            findViewById<RecyclerView>(R.id.leaderBoardList),
            findViewById<SwipeRefreshLayout>(R.id.leaderBoardRefresh),
            findViewById<CustomToolbar>(R.id.leaderBoardToolbar),
            findViewById<TextView>(R.id.leaderBoardGold),
            findViewById<TextView>(R.id.leaderBoardPk),
            findViewById<TextView>(R.id.leaderBoardSubscription),
        )
        (binding.quaternary as CustomToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, LeaderBoardBackAction(this@LeaderBoardActivity))
            setCenterTitle(R.string.profile_leaderboard)
        }
        // The indexes 0, 1 and 2 tell one listener class which tab was tapped: gold, PK or
        // subscription.
        findViewById<TextView>(R.id.leaderBoardGold).setOnClickListener(LeaderBoardClickListener(this, 0))
        findViewById<TextView>(R.id.leaderBoardPk).setOnClickListener(LeaderBoardClickListener(this, 1))
        findViewById<TextView>(R.id.leaderBoardSubscription).setOnClickListener(LeaderBoardClickListener(this, 2))
        (binding.tenth as RadioGroup).setOnCheckedChangeListener(LeaderBoardCheckedListener(this))

        val list = binding.secondary as RecyclerView
        // The adapter is given the ordinal of the board type in force at creation; changing the
        // type later does not rebuild it.
        adapter = LeaderboardAdapter(leaderBoardType.ordinal, list, ArrayList(), this).apply {
            setLoadMoreListener(LeaderBoardRefreshListener(this@LeaderBoardActivity))
        }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        (binding.tertiary as SwipeRefreshLayout).setOnRefreshListener(CallbackAdapter(this))

        // The index tells the observer its stream: 0 follow updates, 1 ranking pages.
        viewModel.followUpdates.observe(this, LeaderBoardObserver(this, 0))
        viewModel.liveData.observe(this, LeaderBoardObserver(this, 1))
        // The first page of the gold board for the default period.
        loadLeaderBoard(true)
    }

    /** A first page replaces the rows, so a board that fails to load shows none of the last one's. */
    fun loadLeaderBoard(initializer: Boolean) {
        // Only a first-page load shows the spinner and clears the list; a next-page load keeps the
        // rows.
        if (initializer) (binding.tertiary as SwipeRefreshLayout).isRefreshing = true
        if (initializer) adapter?.clearItems()
        // The call runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch { viewModel.getLeaderBoard(initializer, leaderBoardType, timeTypeApi, 0) }
    }

    /** The pull-to-refresh's reload. */
    fun loadData(refresh: Boolean) = loadLeaderBoard(refresh)

    /**
     * Board codes of the tab buttons: 1 gold, 2 PK, 3 subscription; any other code returns to
     * the gold board. The ranking reloads from its first page.
     */
    fun changeLeaderBoardType(code: Int) {
        // timeTypeApi is left as it is, so switching boards keeps the chosen period. For example,
        // code 3 while on the previous period loads that period's subscription board.
        leaderBoardType = when (code) {
            2 -> LeaderBoardType.TYPE_LEADERBOARD_PK
            3 -> LeaderBoardType.TYPE_LEADERBOARD_SUBSCRIPTION
            else -> LeaderBoardType.TYPE_LEADERBOARD
        }
        loadLeaderBoard(true)
    }

    /**
     * A null userName is passed as empty.
     */
    override fun onItemClick(index: Int, model: LeaderBoardRankingModel) {
        viewModel.navigator.openScreen(this, model.userId, model.userName.orEmpty(), null, null)
    }

    override fun onFollowClick(index: Int, model: LeaderBoardRankingModel) {
        // The base class decides whether login is needed; when it is, nothing is sent.
        if (isLoginRequired()) return
        lifecycleScope.launch {
            // isFollow picks the direction: a followed user is unfollowed, otherwise followed. The
            // result is not handled here.
            if (model.isFollow) unFollowUserCoroutine(viewModel, model.userId) else viewModel.follow(model.userId)
        }
    }

    companion object {
        const val CLASS_INIT = 0
        private const val DEFAULT_TIME_TYPE = 4
    }
}
