/*
 * Lists pending talent applications in a RecyclerView whose RalvoNorAdapter is built over the
 * activity's applications list. Each load, approval or rejection is a liveData block that runs a
 * coroutine helper on the view model. A ResultObserver watches loads, and a PendingResultObserver
 * watches approvals and rejections, getting the row position plus 0 for approve or 1 for reject.
 * The activity is the adapter's TalentActionListener, so row actions come back to the approve,
 * reject, message and selection callbacks here.
 */
package sg.galreno.klive.screen.talentscreen.pending

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.CallbackAdapter
import app.pending.BackPressedAction
import app.pending.PendingApplicationViewModel
import app.pending.PendingResultObserver
import app.pending.TalentActionListener
import app.pending.approvePendingTalentCoroutine
import app.pending.getPendingApplicationsCoroutine
import app.pending.rejectPendingTalentCoroutine
import app.result.Result
import app.talent.ResultObserver
import app.ui.binding.RefreshListBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ralvonor.RalvoNorAdapter
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.talent.TalentModel
import toast.ToastUtils

/**
 * The talents waiting for the agency's approval; each is approved or rejected from its row.
 */
class PendingApplicationActivity : BaseDrMaviActivity(), TalentActionListener {

    private val viewModel: PendingApplicationViewModel by viewModel()

    lateinit var binding: RefreshListBinding
    @JvmField var applications: MutableList<TalentModel> = ArrayList()
    @JvmField var adapter: RalvoNorAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_application)
        binding = RefreshListBinding(
            findViewById<ConstraintLayout>(R.id.pendingRoot),
            findViewById<RecyclerView>(R.id.rvPending),
            findViewById<SwipeRefreshLayout>(R.id.pendingRefresh),
            findViewById<CustomToolbar>(R.id.pendingToolbar),
            findViewById<TextView>(R.id.tvPendingEmpty),
            0
        )
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressedAction(this))
        binding.toolbar.setCenterTitle(R.string.talent_agency)
        // The adapter is given the same list object held in applications, plus this activity as
        // its listener.
        adapter = RalvoNorAdapter(applications, this)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(CallbackAdapter(binding, this))
        // The spinner is turned on here before the first load; refreshData itself never sets it.
        binding.refreshLayout.isRefreshing = true
        refreshData()
    }

    fun refreshData() {
        // Each call builds a new liveData, so every refresh runs the coroutine once, and its
        // observer is tied to this activity's lifecycle.
        liveData<Result<*>> { getPendingApplicationsCoroutine(viewModel) }.observe(this, ResultObserver(this))
    }

    override fun onApproveClicked(talent: TalentModel, position: Int) {
        val id = talent.userId
        // The id is read outside the block, so the coroutine captures only the int and not the row
        // model.
        liveData<Result<*>> { approvePendingTalentCoroutine(viewModel, id) }.observe(this, PendingResultObserver(this, position, 0))
    }

    override fun onRejectClicked(talent: TalentModel, position: Int) {
        val id = talent.userId
        liveData<Result<*>> { rejectPendingTalentCoroutine(viewModel, id) }.observe(this, PendingResultObserver(this, position, 1))
    }

    override fun showMessage(type: Int, message: String) {
        // The type argument is unused; every message is shown as the same error toast.
        ToastUtils.showError(this, message, 0, false, 6)
    }

    override fun onTalentSelected(userId: Int, userName: String?) {
        // Opens the screen for the tapped user with their id and name, passing null for the last
        // two arguments.
        baseViewModel.navigator.openScreen(this, userId, userName, null, null)
    }

    companion object {
        const val REQUEST_CODE = 1204
    }
}
