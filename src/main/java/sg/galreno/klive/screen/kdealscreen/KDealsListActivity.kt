/*
 * Builds the purchased-deals list and sends every load through loadData. loadData runs a
 * TelvoTraPurchasedProductsFetcher inside a liveData builder and gives the result to a
 * ResultObserver bound to this activity. The first load, pull-to-refresh, load-more and reloadList
 * all reach loadData. Row taps and redeem taps both open the purchased deal through the navigator,
 * passing the row position.
 */
package sg.galreno.klive.screen.kdealscreen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deal.DealActionListener
import app.deal.PurchasedDealsAdapter
import app.observers.ResultObserver
import app.result.Result
import app.statements.CallbackAdapter
import app.ui.binding.ChatDialogBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel
import telvotra.KDealsListBackAction
import telvotra.KDealsListRefreshListener
import telvotra.KDealsListViewModel
import telvotra.TelvoTraPurchasedProductsFetcher

/**
 * The deals the user bought, page by page: pull to refresh, scroll to load more; a row or its
 * redeem button opens the deal. binding holds root, refresh layout, empty text, list and toolbar.
 */
class KDealsListActivity : BaseDrMaviActivity(), DealActionListener {

    val viewModel: KDealsListViewModel by viewModel()

    lateinit var binding: ChatDialogBinding

    @JvmField var adapter: PurchasedDealsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kdeals_list)
        // The toolbar is kept in a val so it can be placed into the binding below.
        val toolbar = findViewById<CustomToolbar>(R.id.kdealsListToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, KDealsListBackAction(this@KDealsListActivity))
            setCenterTitle(R.string.kdeals_list_title)
        }
        val list = findViewById<RecyclerView>(R.id.kdealsList)
        // The argument order fixes the fields: firstView is the refresh layout, which the cast
        // below relies on.
        binding = ChatDialogBinding(findViewById(R.id.kdealsListRoot), findViewById(R.id.kdealsListRefresh),
            findViewById(R.id.kdealsListEmpty), list, toolbar)
        list.layoutManager = LinearLayoutManager(this)
        // The listener and the list's adapter are set on the same instance that is stored in the
        // field.
        adapter = PurchasedDealsAdapter(list, emptyList(), this).also {
            it.setLoadMoreListener(KDealsListRefreshListener(this))
            list.adapter = it
        }
        (binding.firstView as SwipeRefreshLayout).setOnRefreshListener(CallbackAdapter(this))
        // The first page is loaded without turning on the refresh spinner.
        loadData(true)
    }

    /** Loads the first page again when [refresh] is true, else the next page. */
    fun loadData(refresh: Boolean) {
        // A new fetcher carries each call's refresh flag.
        val fetcher = TelvoTraPurchasedProductsFetcher(refresh, viewModel)
        liveData<Result<*>> { fetcher(this) }.observe(this, ResultObserver(this))
    }

    /**
     * The same as loadData, under a second name.
     */
    fun reloadList(refresh: Boolean) = loadData(refresh)

    /**
     * The row position travels with the deal, so the detail screen can hand it back.
     */
    override fun onDealClicked(position: Int, item: TelvoTraPurchasedProductModel) =
        viewModel.navigator.openDealPurchased(item, position, this)

    override fun onRedeemClicked(position: Int, item: TelvoTraPurchasedProductModel) =
        viewModel.navigator.openDealPurchased(item, position, this)
}
