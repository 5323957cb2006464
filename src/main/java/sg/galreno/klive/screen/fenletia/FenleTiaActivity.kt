/*
 * Lists the users who paid for a post, using an adapter that asks for the next page when scrolled.
 * Pull-to-refresh and the first load fetch page one. Every fetch runs fenleTiaFetchCoroutine in a
 * liveData builder with this activity's view model and the post id, and a ResultObserver bound to
 * this activity applies the result. A tap on a row opens that user's screen through the navigator.
 */
package sg.galreno.klive.screen.fenletia

import android.os.Bundle
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.MultiViewAdapter
import app.callback.SeekListener
import app.observers.ResultObserver
import app.postpaid.PostPaidActionListener
import app.statements.CallbackAdapter
import app.ui.binding.DealProductBinding
import com.knockknock.live.R
import fenletia.BackPressedAction
import fenletia.FenleTiaViewModel
import fenletia.fenleTiaFetchCoroutine
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.PostPaidUserModel

/** The users who paid to unlock the post ARG_PARAM_POST_ID, paged. */
class FenleTiaActivity : BaseDrMaviActivity(), PostPaidActionListener {

    internal val viewModel: FenleTiaViewModel by viewModel()
    /** Root and the pull-to-refresh layout (secondView). */
    lateinit var binding: DealProductBinding
    /**
     * Null until onCreate builds it.
     */
    @JvmField var adapter: MultiViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_user_list)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        binding = DealProductBinding(findViewById(R.id.postUserListRoot), refreshLayout)
        findViewById<CustomToolbar>(R.id.toolbar).setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressedAction(this))
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty. Its load-more callback ignores the position and asks for the
        // next page with loadData(false).
        adapter = MultiViewAdapter(list, emptyList<PostPaidUserModel>(), this).apply {
            setLoadMoreListener(object : SeekListener {
                override fun onSeek(position: Int) = loadData(false)
            })
        }
        list.adapter = adapter
        // A pull goes through CallbackAdapter back to this activity.
        refreshLayout.setOnRefreshListener(CallbackAdapter(this))
        // The spinner is shown before the first page is requested.
        refreshLayout.isRefreshing = true
        loadData(true)
    }

    /** The coroutine's last argument is the post whose payers are listed (it becomes the request's postId). */
    fun loadData(refresh: Boolean) {
        // Read on each call; a missing extra gives post id 0.
        val postId = intent.getIntExtra("ARG_PARAM_POST_ID", 0)
        // Each call makes its own liveData and observer, so a refresh and a next-page load can run
        // together.
        liveData { fenleTiaFetchCoroutine(refresh, viewModel, postId) }.observe(this, ResultObserver(this))
    }

    /**
     * Dismissing a row does nothing on this screen.
     */
    override fun onUserDismissed(user: PostPaidUserModel) {}

    /**
     * Opens the user's screen with only id and name; the last two arguments are null.
     */
    override fun onUserClicked(user: PostPaidUserModel) {
        viewModel.navigator.openScreen(this, user.userId, user.userName, null, null)
    }
}
