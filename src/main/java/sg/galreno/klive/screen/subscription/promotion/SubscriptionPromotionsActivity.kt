/*
 * Lists the creator's subscription promotions and deletes one after a yes/no popup. The inner
 * PromotionAdapter reads items directly, so updateList only has to notify it. Loads and deletes
 * each run a coroutine with SubscriptionPromotionViewModel inside a liveData builder, observed by
 * ResultObserver or by ScreenResultObserver with the row position. The add button opens the
 * creation screen with the promotion types in use and REQUEST_CREATE, and a RESULT_OK returned for
 * that code reloads the list.
 */
package sg.galreno.klive.screen.subscription.promotion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.ScreenResultObserver
import app.observers.ResultObserver
import app.result.Result
import app.subscription4.BackPressAction
import app.subscription4.SubscriptionPromotionViewModel
import app.subscription4.deletePromotionCoroutine
import app.subscription4.fetchPromotionsCoroutine
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionModel

/**
 * The creator's subscription promotions; a row is deleted after a confirmation, a new promotion
 * is made on the creation screen, which gets the promotion types already in use.
 */
class SubscriptionPromotionsActivity : BaseDrMaviActivity() {

    private val viewModel: SubscriptionPromotionViewModel by viewModel()

    /**
     * The adapter keeps no copy of its own; every count and bind reads this list.
     */
    @JvmField val items: MutableList<SubscriptionPromotionModel> = ArrayList()

    private lateinit var list: RecyclerView
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_promotions)
        findViewById<CustomToolbar>(R.id.subscriptionPromotionsToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressAction(this@SubscriptionPromotionsActivity))
            setCenterTitle(R.string.subscription_promotions)
        }
        tvEmpty = findViewById(R.id.tvSubscriptionPromotionsEmpty)
        list = findViewById(R.id.rvSubscriptionPromotions)
        list.layoutManager = LinearLayoutManager(this)
        // An inner class, so it reads items and calls deletePromotion on this activity.
        list.adapter = PromotionAdapter()
        findViewById<View>(R.id.btnSubscriptionPromotionAdd).setOnClickListener {
            // Passes the type of each promotion in items, so the creation screen can offer only
            // the rest.
            viewModel.navigator.openSubscriptionPromotionCreation(this, items.map { it.type }, REQUEST_CREATE)
        }
        loadPromotions()
    }

    private fun loadPromotions() {
        // A new LiveData is built and observed on each load.
        liveData<Result<*>> { fetchPromotionsCoroutine(viewModel) }.observe(this, ResultObserver(this))
    }

    private fun deletePromotion(position: Int) {
        // Resolved before the popup, so the promotion's id is captured at that point; an
        // out-of-range position, such as NO_POSITION (-1), returns without a popup.
        val promotion = items.getOrNull(position) ?: return
        showPopup2Options3(
            getString(R.string.subscription_promotions), getString(R.string.bls_message_confirm),
            getString(R.string.btn_text_yes), getString(R.string.btn_text_no)
        ) {
            // The delete request is built only inside the popup's callback; ScreenResultObserver
            // gets the position captured when the row was tapped.
            liveData<Result<*>> { deletePromotionCoroutine(viewModel, promotion.id) }
                .observe(this, ScreenResultObserver(this, position))
        }
    }

    /** Redraws the list from [items]; the empty text shows when there is none. */
    fun updateList() {
        // Redraws every row from items.
        list.adapter?.notifyDataSetChanged()
        tvEmpty.isVisible = items.isEmpty()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for the creation request reloads; a cancelled creation leaves the list
        // as it is.
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) loadPromotions()
    }

    /** One line a promotion: its trial days or first-month discount, and its usage; a tap deletes it. */
    private inner class PromotionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Always the current size of items.
         */
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // A positive freeTrialDuration wins; otherwise the discount is shown. With
            // freeTrialDuration 7, usageCount 3 and offerLimit 10 the row reads 7, the day_plural
            // string, then · 3/10. With 0 trial days and discountPercent 20 it reads 20% · 3/10.
            val offer = if (item.freeTrialDuration > 0) "${item.freeTrialDuration} ${getString(R.string.day_plural)}"
            else "${item.discountPercent}%"
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = "$offer · ${item.usageCount}/${item.offerLimit}"
            // bindingAdapterPosition is read when the row is tapped, so the row's current position
            // is used even after other rows have moved.
            holder.itemView.setOnClickListener { deletePromotion(holder.bindingAdapterPosition) }
        }
    }

    companion object {
        const val REQUEST_CREATE = 1202
    }
}
