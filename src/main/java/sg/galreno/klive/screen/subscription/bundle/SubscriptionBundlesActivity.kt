/*
 * Shows the creator's subscription bundles in a list backed by the shared items list. loadBundles
 * and deleteBundle each run a request lambda inside a liveData builder, and the observers they
 * attach (ResultObserver, or ScreenResultObserver with the row position) receive its results;
 * updateList then redraws from items. The add button opens the creation screen with REQUEST_CREATE
 * and the months already used, and a RESULT_OK returned for that code reloads the list.
 */
package sg.galreno.klive.screen.subscription.bundle

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.ScreenResultObserver
import app.observers.ResultObserver
import app.result.Result
import app.subscription2.SubscriptionBundleAdapter
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel
import subscription.bundle.DeleteSubscriptionBundleLambda
import subscription.bundle.GetSubscriptionBundlesLambda
import subscription.bundle.IntCallback
import subscription.bundle.SubscriptionBundleViewModel
import subscription.bundle.SubscriptionBundlesBackAction

/**
 * The creator's subscription bundles; a bundle is deleted from its row, a new one is made on the
 * creation screen, which gets the months already taken.
 */
class SubscriptionBundlesActivity : BaseDrMaviActivity() {

    private val viewModel: SubscriptionBundleViewModel by viewModel()

    /**
     * The adapter is given this same list, and updateList hands it over again, so the rows show
     * whatever items holds when updateList runs.
     */
    @JvmField val items: MutableList<SubscriptionBundleModel> = ArrayList()

    private lateinit var adapter: SubscriptionBundleAdapter
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_bundles)
        findViewById<CustomToolbar>(R.id.subscriptionBundlesToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, SubscriptionBundlesBackAction(this@SubscriptionBundlesActivity))
            setCenterTitle(R.string.subscription_bundles)
        }
        tvEmpty = findViewById(R.id.tvSubscriptionBundlesEmpty)
        adapter = SubscriptionBundleAdapter(items, object : IntCallback {
            // The adapter reports a row's position, which deleteBundle resolves against items.
            override fun accept(value: Int) = deleteBundle(value)
        })
        findViewById<RecyclerView>(R.id.rvSubscriptionBundles).apply {
            layoutManager = LinearLayoutManager(this@SubscriptionBundlesActivity)
            adapter = this@SubscriptionBundlesActivity.adapter
        }
        findViewById<View>(R.id.btnSubscriptionBundleAdd).setOnClickListener {
            // Passes the durationMonth of every bundle now in items, so the creation screen can
            // leave those months out.
            viewModel.navigator.openSubscriptionBundleCreation(this, items.map { it.durationMonth }, REQUEST_CREATE)
        }
        loadBundles()
    }

    private fun loadBundles() {
        val load = GetSubscriptionBundlesLambda(viewModel)
        // The builder's scope is handed to the lambda; a new LiveData is made and observed on each
        // load.
        liveData<Result<*>> { load(this) }.observe(this, ResultObserver(this))
    }

    private fun deleteBundle(position: Int) {
        // A position that is no longer inside items returns without sending a request.
        val bundle = items.getOrNull(position) ?: return
        val delete = DeleteSubscriptionBundleLambda(bundle.id, viewModel)
        // ScreenResultObserver receives the position together with the result.
        liveData<Result<*>> { delete(this) }.observe(this, ScreenResultObserver(this, position))
    }

    /** Redraws the list from [items]; the empty text shows when there is none. */
    fun updateList() {
        adapter.bundles = items
        // Redraws every row, whatever changed.
        adapter.notifyDataSetChanged()
        tvEmpty.isVisible = items.isEmpty()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for the creation request reloads; a cancelled creation leaves the list
        // as it is.
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) loadBundles()
    }

    companion object {
        const val REQUEST_CREATE = 1201
    }
}
