/*
 * Lists the user's broadcast lists page by page and sends the shared text to the one whose row is
 * clicked. onCreate builds the views and the adapter, and both its refresh and load-more callbacks
 * lead to loadData, which observes the page LiveData that BroadcastViewModel returns. A click goes
 * to onBroadcastClick, which saves the message through BroadcastChatViewModel and redraws that row
 * on Success. views, binding and adapter are set in onCreate, so they must exist before loadData
 * runs or a click arrives.
 */
package sg.galreno.klive.screen.sharescreen

import android.os.Bundle
import app.adapters.MultiViewAdapter
import app.broadcast.BroadcastViewModel
import app.callback.SeekListener
import app.observers.ResultObserver
import app.result.Result
import app.share.callbacks.ShareBroadcastBackHandler
import app.ui.binding.ChatDialogBinding
import broadcast.chat.BroadcastChatViewModel
import com.knockknock.live.R
import listing.BroadcastClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.messagescreen.broadcast.ListScreenViews
import sg.galreno.lib.streaming.model.BroadcastModel
import toast.ToastUtils

/**
 * Shares a text ("ARG_PARAMS_SHARE_CONTENT") into the user's broadcast lists
 * (AppNavigator2.openShareBroadcast): a row's send button sends it to that list and marks it sent.
 */
class ShareBroadcastActivity : BaseDrMaviActivity(), BroadcastClickListener {

    private val viewModel: BroadcastViewModel by viewModel()
    private val chatViewModel: BroadcastChatViewModel by viewModel()

    lateinit var views: ListScreenViews

    /** root, back, list, empty text, send button: ResultObserver shows the empty text (thirdView). */
    lateinit var binding: ChatDialogBinding

    /**
     * Null until onCreate sets it; onBroadcastClick reaches it through ?., so a null adapter only
     * skips the redraw.
     */
    @JvmField var adapter: MultiViewAdapter? = null

    /**
     * Read from the intent on each access; a missing extra becomes an empty string instead of
     * null.
     */
    val shareContent: String get() = intent.getStringExtra("ARG_PARAMS_SHARE_CONTENT").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatscreens_list)
        views = ListScreenViews(this, R.string.chatscreens_share_to)
        binding = ChatDialogBinding(findViewById(android.R.id.content), views.back, views.list, views.empty, views.action)
        val back = ShareBroadcastBackHandler(this)
        views.back.setOnClickListener { back() }
        views.refresh.setOnRefreshListener { loadData(true) }
        val listAdapter = MultiViewAdapter(views.list, emptyList<BroadcastModel>(), this as BroadcastClickListener)
        listAdapter.setLoadMoreListener(object : SeekListener {
            // The seek value is ignored: every load-more call asks for the next page.
            override fun onSeek(value: Int) = loadData(false)
        })
        adapter = listAdapter
        views.list.adapter = listAdapter
        // The first load starts from the first page.
        loadData(true)
    }

    /** Loads the broadcast lists: from the first page when refresh is set, else the next one. */
    fun loadData(refresh: Boolean) {
        // Each call gets the LiveData for this page and adds two observers to it, both bound to
        // this activity's lifecycle.
        val page = viewModel.getBroadcasts(refresh)
        // Any result other than Loading, whether success or error, ends the pull-to-refresh
        // spinner.
        page.observe(this) { if (it !is Result.Loading) views.refresh.isRefreshing = false }
        page.observe(this, ResultObserver(this))
    }

    override fun onBroadcastClick(model: BroadcastModel, position: Int) {
        // Rows already marked sent are skipped; the flag is set only once the save reports
        // Success.
        if (model.isSent) return
        chatViewModel.saveChatMessage(model.id, shareContent, null, null, null).observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    model.isSent = true
                    // Redraws only this row so that its sent state shows.
                    adapter?.updateItem(model, position)
                }
                is Result.GenericError -> ToastUtils.showError(this, result.message ?: getString(R.string.please_try_again), 0, false, 6)
                is Result.NetworkError -> ToastUtils.showError(this, getString(R.string.network_error), 0, false, 6)
                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
