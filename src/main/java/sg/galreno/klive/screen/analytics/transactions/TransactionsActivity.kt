/*
 * Shows a paged list of a creator's transactions, one list at a time, picked from a bottom-sheet
 * spinner. onCreate sets selectedTab to the first list this range may pick and wires the toolbar,
 * picker, list adapter and pull-to-refresh. It then loads the first page. loadData builds a
 * date-range request, runs transactionsFetchCoroutine in a liveData block and applies each final
 * result to the adapter, replacing rows on refresh and appending them otherwise. The activity is
 * also the adapter's TransactionCallbacks, opening profiles and posts through the navigator.
 */
package sg.galreno.klive.screen.analytics.transactions

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.MultiViewAdapter
import app.adapters.TransactionCallbacks
import app.adapters.TransactionTabListener
import app.adapters.TransactionsBackAction
import app.adapters.TransactionsViewModel
import app.adapters.transactionsFetchCoroutine
import app.callback.SeekListener
import app.result.Result
import app.statements.CallbackAdapter
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.analytics.AnalyticsRange
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.analytics.TransactionsModel
import sg.galreno.lib.streaming.model.analytics.TransactionsRequest
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The creator's transactions, paged, for the list picked in the bottom sheet: a talent sees the
 * stream, tips, pay-per-view and subscription lists, an agency the referral and talent lists.
 */
class TransactionsActivity : BaseDrMaviActivity(), TransactionCallbacks {

    private val viewModel: TransactionsViewModel by viewModel()

    /**
     * Public and mutable. loadData reads it each time it builds a request, so each load asks for
     * whichever list it holds at that moment.
     */
    var selectedTab: TransactionTab = TransactionTab.STREAM

    private var minFilterTime = 0L
    private lateinit var adapter: MultiViewAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics_transactions)
        minFilterTime = intent.getLongExtra("min_filter_time", 0L)
        // Replaces the STREAM initializer: an agency opens on REFERRAL, any other range on STREAM.
        selectedTab = tabs().first()
        findViewById<CustomToolbar>(R.id.transactionsToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, TransactionsBackAction(this@TransactionsActivity))
            setCenterTitle(R.string.analytics_transactions)
        }
        val tvTab = findViewById<TextView>(R.id.tvTransactionTab)
        tvTab.setText(selectedTab.titleRes)
        tvTab.setOnClickListener {
            // The sheet gets the current lists' titles in picker order and the index of the
            // selected one. For an agency, REFERRAL is index 0 and TALENT index 1.
            BottomSheetSpinner.newInstance(
                getString(R.string.talent_select_title),
                tabs().map { getString(it.titleRes) },
                tabs().indexOf(selectedTab),
                TransactionTabListener(this, tvTab)
            ).show(supportFragmentManager)
        }
        tvEmpty = findViewById(R.id.tvTransactionsEmpty)
        val list = findViewById<RecyclerView>(R.id.rvTransactions)
        list.layoutManager = LinearLayoutManager(this)
        // Starts empty. Rows arrive only through loadData's replaceItems and appendItems.
        adapter = MultiViewAdapter(list, emptyList(), this)
        adapter.setLoadMoreListener(object : SeekListener {
            // Reaching the end of the list asks for the next page, never for a refresh.
            override fun onSeek(position: Int) = loadData(false)
        })
        list.adapter = adapter
        refreshLayout = findViewById(R.id.transactionsRefresh)
        refreshLayout.setOnRefreshListener(CallbackAdapter(this))
        loadData(true)
    }

    /** The lists this range may pick from, in picker order. */
    fun tabs(): List<TransactionTab> =
        if (intent.getIntExtra("type", 0) == AnalyticsRange.AGENCY.value) listOf(TransactionTab.REFERRAL, TransactionTab.TALENT)
        else listOf(TransactionTab.STREAM, TransactionTab.NEWS, TransactionTab.PAY_PER_VIEW, TransactionTab.SUBSCRIPTION)

    /** Loads the first page again when [refresh], else the next page. */
    fun loadData(refresh: Boolean) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The first four lists are asked for by their transaction type's code, the one their rows carry.
        val type = if (selectedTab.ordinal < 4) TransactionType.valueOf(selectedTab.name).code else null
        // Example: with PAY_PER_VIEW picked, ordinal 2 maps by name to
        // TransactionType.PAY_PER_VIEW and sends code 3, while REFERRAL and TALENT send null. The
        // name lookup needs the first four tab names to exist in TransactionType, or valueOf
        // throws.
        val request = TransactionsRequest(format.format(Date(minFilterTime)), format.format(Date()), type)
        // Captures the list now, so a pick made while this request runs does not change the list
        // this request asks for.
        val tab = selectedTab
        // The liveData block runs the fetch once it is observed. Loading results are skipped, so
        // the refresh spinner stays on until a final result arrives.
        liveData<Result<*>> { transactionsFetchCoroutine(refresh, viewModel, request, tab) }.observe(this) { result ->
            if (result is Result.Loading) return@observe
            refreshLayout.isRefreshing = false
            when (result) {
                is Result.Success<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val page = (result.data as BaseDataPagingResponseModel<TransactionsModel>).result.orEmpty()
                    adapter.onStopped()
                    // A refresh replaces every row. A load-more adds the page after the rows
                    // already held.
                    if (refresh) adapter.replaceItems(page.toMutableList()) else adapter.appendItems(page)
                }
                is Result.GenericError -> {
                    adapter.onError()
                    // Shows the server's message when there is one, else a generic retry text.
                    ToastUtils.showError(this, result.message ?: getString(R.string.please_try_again_now), 0, false, 6)
                }
                else -> {
                    // Any other final result is treated as a network failure.
                    adapter.onError()
                    ToastUtils.showError(this, getString(R.string.network_error), 0, false, 6)
                }
            }
            // Runs after every final result, success or error, so the empty text follows the rows
            // the adapter holds.
            tvEmpty.isVisible = adapter.isEmpty()
        }
    }

    /**
     * Selecting or acting on a transaction row does nothing on this screen.
     */
    override fun onTransactionSelected(position: Int) = Unit

    override fun onTransactionAction(position: Int, action: String) = Unit

    override fun openUserProfile(userId: Int, userName: String) {
        // Opens the user's screen by id and name, with the two trailing arguments left null.
        baseViewModel.navigator.openScreen(this, userId, userName, null, null)
    }

    override fun openPost(postId: Int) {
        baseViewModel.navigator.openMedia(this, postId, null, null, null)
    }
}
