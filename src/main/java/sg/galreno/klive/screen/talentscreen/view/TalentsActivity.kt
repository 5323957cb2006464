/*
 * Shows the agency's talents in a RecyclerView with two tab views and pull-to-refresh. onCreate
 * observes viewModel.talents with a TalentsObserver in mode 0, while each reload runs
 * getTalentsCoroutine and is observed by a TalentsObserver in mode 1. selectTab is the only place
 * the filter changes: it reloads when allTalents is empty and otherwise filters the cached talents
 * again. The casts show how the binding's slots are used here: titleView is the toolbar,
 * subtitleView the list and footerView the refresh layout.
 */
package sg.galreno.klive.screen.talentscreen.view

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listeners.ActionListener
import app.result.Result
import app.talent.list.TalentResultAdapter
import app.talent.screen.BackPressAction
import app.talent.screen.TalentErrorListener
import app.talent.screen.TalentTabClickListener
import app.talent.screen.TalentsObserver
import app.talent.screen.TalentsViewModel
import app.talent.screen.getTalentsCoroutine
import app.ui.binding.StreamControlsBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.talent.TalentModel
import toast.ToastUtils

/**
 * The agency's talents, approved (tab 1) or expired (tab 2), sorted by name.
 */
class TalentsActivity : BaseDrMaviActivity(), TalentErrorListener {

    private val viewModel: TalentsViewModel by viewModel()

    lateinit var binding: StreamControlsBinding
    @JvmField var talentAdapter: TalentResultAdapter? = null

    /**
     * The current tab; it starts at APPROVED and is changed only by selectTab.
     */
    private var filter = TalentFilter.APPROVED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talents)
        binding = StreamControlsBinding(
            findViewById<ConstraintLayout>(R.id.talentsRoot),
            null as Guideline?,
            findViewById<RecyclerView>(R.id.rvTalents),
            findViewById<SwipeRefreshLayout>(R.id.talentsRefresh),
            findViewById<CustomToolbar>(R.id.talentsToolbar),
            findViewById<TextView>(R.id.tabTalentsApproved),
            findViewById<TextView>(R.id.tvTalentsEmpty),
            findViewById<TextView>(R.id.tabTalentsExpired)
        )
        (binding.titleView as CustomToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressAction(this@TalentsActivity))
            setCenterTitle(R.string.talent_agency)
        }
        // The adapter gets this activity as its TalentErrorListener, so its errors end up in
        // onError below.
        talentAdapter = TalentResultAdapter(this as TalentErrorListener)
        (binding.subtitleView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@TalentsActivity)
            adapter = talentAdapter
        }
        (binding.footerView as SwipeRefreshLayout).setOnRefreshListener(ActionListener(this))
        // TalentTabClickListener gets indexes 0 and 1 here, while selectTab takes the filter codes
        // 1 and 2.
        binding.secondaryView?.setOnClickListener(TalentTabClickListener(this, 0))
        binding.actionView?.setOnClickListener(TalentTabClickListener(this, 1))
        viewModel.talents.observe(this, TalentsObserver(this, 0))
        // Called after the observer is attached; with nothing cached yet, this first call starts
        // the load.
        selectTab(TalentFilter.APPROVED.code)
    }

    /** Shows the talents of the filter with [code]: 1 approved, 2 expired. */
    fun selectTab(code: Int) {
        // An unknown code returns at once and leaves the filter and tab selection unchanged; code
        // 2 picks EXPIRED.
        filter = TalentFilter.values().firstOrNull { it.code == code } ?: return
        binding.secondaryView?.isSelected = filter == TalentFilter.APPROVED
        binding.actionView?.isSelected = filter == TalentFilter.EXPIRED
        // After a load, switching tabs only filters again by name ascending (code 0). An empty
        // cache, including a load that returned no talents, leads to a fresh load on every switch.
        if (viewModel.allTalents.isEmpty()) refreshTalents()
        else viewModel.applyFilterAndSort(filter.code, TalentSort.NAME_ASCENDING.code)
    }

    /** Loads the talents again and shows those of the current tab. */
    fun refreshTalents() {
        // Copied to a local at call time, so the coroutine uses the tab selected when the refresh
        // was asked for.
        val code = filter.code
        liveData<Result<List<TalentModel>>> { getTalentsCoroutine(viewModel, code, TalentSort.NAME_ASCENDING.code) }
            .observe(this, TalentsObserver(this, 1))
    }

    override fun onError(statusCode: Int, message: String) {
        // The status code is ignored; only the message is shown, as an error toast.
        ToastUtils.showError(this, message, 0, false, 6)
    }

    override fun onTalentSelected(userId: Int, userName: String?) {
        baseViewModel.navigator.openScreen(this, userId, userName, null, null)
    }

    companion object {
        const val NONE = 0
    }
}
