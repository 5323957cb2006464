package sg.galreno.klive.screen.analytics.statements

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.SeekListener
import app.result.Result
import app.statements.CallbackAdapter
import app.statements.GetStatementsContinuation.getStatements
import app.statements.NavigateBackAction
import app.statements.StatementTypeSelector
import app.statements.StatementsAdapter
import app.statements.StatementsViewModel
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.analytics.StatementModel
import sg.galreno.lib.streaming.model.analytics.StatementsRequest
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The creator's statements from the earliest allowed date ("ARG_MIN_DATE") until today, paged,
 * filtered by the statement type picked in the bottom sheet.
 */
class StatementsActivity : BaseDrMaviActivity() {

    private val viewModel: StatementsViewModel by viewModel()

    val statementTypes: List<StatementType> = StatementType.values().toList()
    var selectedType: StatementType = StatementType.ALL

    private var minDate = 0L
    private lateinit var adapter: StatementsAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics_statements)
        minDate = intent.getLongExtra("ARG_MIN_DATE", 0L)
        findViewById<CustomToolbar>(R.id.statementsToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, NavigateBackAction(this@StatementsActivity))
            setCenterTitle(R.string.analytics_statements)
        }
        val tvType = findViewById<TextView>(R.id.tvStatementType)
        tvType.setText(selectedType.titleRes)
        tvType.setOnClickListener {
            BottomSheetSpinner.newInstance(
                getString(R.string.talent_select_title),
                statementTypes.map { getString(it.titleRes) },
                statementTypes.indexOf(selectedType),
                StatementTypeSelector(this, tvType)
            ).show(supportFragmentManager)
        }
        tvEmpty = findViewById(R.id.tvStatementsEmpty)
        val list = findViewById<RecyclerView>(R.id.rvStatements)
        list.layoutManager = LinearLayoutManager(this)
        adapter = StatementsAdapter(list)
        adapter.setLoadMoreListener(object : SeekListener {
            override fun onSeek(position: Int) = loadData(false)
        })
        list.adapter = adapter
        refreshLayout = findViewById(R.id.statementsRefresh)
        refreshLayout.setOnRefreshListener(CallbackAdapter(this))
        loadData(true)
    }

    /** Loads the first page again when [refresh], else the next page. */
    fun loadData(refresh: Boolean) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val request = StatementsRequest(selectedType.code, format.format(Date(minDate)), format.format(Date()))
        liveData<Result<*>> { getStatements(refresh, viewModel, request) }.observe(this) { result ->
            if (result is Result.Loading) return@observe
            refreshLayout.isRefreshing = false
            when (result) {
                is Result.Success<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val page = (result.data as BaseDataPagingResponseModel<StatementModel>).result.orEmpty()
                    adapter.onStopped()
                    if (refresh) adapter.replaceItems(page.toMutableList()) else adapter.appendItems(page)
                }
                is Result.GenericError -> {
                    adapter.onError()
                    ToastUtils.showError(this, result.message ?: getString(R.string.please_try_again_now), 0, false, 6)
                }
                else -> {
                    adapter.onError()
                    ToastUtils.showError(this, getString(R.string.network_error), 0, false, 6)
                }
            }
            tvEmpty.isVisible = adapter.isEmpty()
        }
    }
}
