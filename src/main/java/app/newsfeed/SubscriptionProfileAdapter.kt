/*
 * Shows a flat mixed list in which String entries are section titles and subscription models are
 * offer lines, all in the platform's one-line list layout. getItemViewType splits strings from
 * everything else, onCreateViewHolder bolds only title rows, and onBindViewHolder picks each row's
 * text by the item's runtime type. Items are read straight from the given list on every bind.
 */
package app.newsfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionModel

/**
 * The profile's subscription offers: a section title (a String) followed by its package, bundles
 * or promotions, one line each.
 */
class SubscriptionProfileAdapter(private val items: List<Any>) : RecyclerView.Adapter<SubscriptionProfileAdapter.LineHolder>() {

    class LineHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 is the id of the TextView inside android.R.layout.simple_list_item_1, the layout
         * onCreateViewHolder inflates.
         */
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is String) TITLE else OFFER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        // Bold is set once per holder; RecyclerView reuses holders only for rows of the same view
        // type, so an offer row never receives a bold title holder.
        if (viewType == TITLE) view.findViewById<TextView>(android.R.id.text1).setTypeface(null, android.graphics.Typeface.BOLD)
        return LineHolder(view)
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val context = holder.itemView.context
        // Each model type formats its own string resource, and anything else falls back to
        // toString; a bundle passes durationMonth then price, so its resource must take them in
        // that order.
        holder.text.text = when (val item = items[position]) {
            is String -> item
            is SubscriptionPackageModel -> context.getString(R.string.profile_package_label, item.price)
            is SubscriptionBundleModel -> context.getString(R.string.profile_bundle_label, item.durationMonth, item.price)
            is SubscriptionPromotionModel -> context.getString(R.string.profile_promotion_label, item.discountPercent)
            else -> item.toString()
        }
    }

    private companion object {
        const val TITLE = 0
        const val OFFER = 1
    }
}
