/*
 * Shows subscription bundles as numbered rows and reports a tap on a row's image through the
 * IntCallback as that row's adapter position. onCreateViewHolder inflates the bundle row, checks
 * its three child views and wraps them in a CardRowBinding. onBindViewHolder then fills that
 * binding from the bundle at the same position. Positions index bundles directly, so changing
 * bundles needs a matching adapter notification before rows show it.
 */
package app.subscription2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding
import subscription.bundle.IntCallback
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import app.login2.SpanUtils
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel
import views.ViewFinder

class SubscriptionBundleAdapter(
    var bundles: List<SubscriptionBundleModel>,
    val listener: IntCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return bundles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only SubscriptionBundleViewHolder; any
        // other holder type throws ClassCastException.
        holder as SubscriptionBundleViewHolder
        val item = bundles[position]
        holder.binding.run {
            // Numbering is one-based: position 0 shows as bundle 1.
            secondaryText.text = String.format(
                root.context.getString(R.string.subscription_bundle_number),
                holder.absoluteAdapterPosition + 1)
            // The duration, price and discount fill the detail template first. Gem tokens are then
            // replaced in the formatted text.
            primaryText.text = SpanUtils.replaceGemTokens(root.context,
                root.context.getString(R.string.subscription_bundle_detail).format(
                    item.durationMonth, item.price, item.discountPercent))

            primaryImage.setOnClickListener {
                // The position is read when tapped rather than captured at bind time, so it
                // reflects the row's current place and can be RecyclerView.NO_POSITION during
                // pending updates.
                listener.accept(holder.absoluteAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_subscription_bundle, parent, false)
        // Looks up each required child view; the id of the first missing one is reported
        var missingId = ViewId.imgDelete
        val imgDelete = ViewFinder.findChildViewById(view, ViewId.imgDelete) as ImageView?
        if (imgDelete != null) {
            missingId = ViewId.tvContent
            val tvContent = ViewFinder.findChildViewById(view, ViewId.tvContent) as TextView?
            if (tvContent != null) {
                missingId = ViewId.tvTitle
                val tvTitle = ViewFinder.findChildViewById(view, ViewId.tvTitle) as TextView?
                if (tvTitle != null) {
                    return SubscriptionBundleViewHolder(
                        CardRowBinding(view as ConstraintLayout, imgDelete, tvContent, tvTitle, 0))
                }
            }
        }
        // missingId names the first view not found, e.g. tvContent when only imgDelete exists.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
