/*
 * Shows purchased deals in a RecyclerView on top of LoadMoreAdapter, which is given a mutable copy
 * of the list. onCreateViewHolder builds a deal row for view type 1 by looking up each child view
 * by id and packing them into LiveStreamBinding; every other type gets the loading holder from
 * LoadMoreAdapter. onBindViewHolder fills a DealViewHolder from getItem and wires two
 * PurchasedProductClickListener instances that carry the DealActionListener callback. Each bind
 * sets both branches of every visibility and enabled state, so a recycled row does not keep
 * another deal's expiry or redeem state.
 */
package app.deal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.list.LoadMoreAdapter
import app.login2.gone
import app.login2.visible
import app.tracking.AppUtils
import app.ui.binding.LiveStreamBinding
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings as d_2
import app.image.loadGiftImage
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel

/**
 * items is copied with toMutableList, so later changes to the caller's list do not reach the
 * adapter.
 */
class PurchasedDealsAdapter(rvItems: RecyclerView, items: List<TelvoTraPurchasedProductModel>, private val callback: DealActionListener)
    : LoadMoreAdapter<PurchasedDealsAdapter.DealViewHolder, TelvoTraPurchasedProductModel>(rvItems, items.toMutableList()) {

    class DealViewHolder(val binding: LiveStreamBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type 1 is the deal row; any other value gets the holder from
     * LoadMoreAdapter.createLoadingViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bls_kdeals_info_item, parent, false)
            // missingId always holds the id being looked up, so if that lookup returns null the
            // exception reports that exact id.
            var missingId = R.id.btnRedeem
            val btnRedeem = d_2.findChildViewById(view, R.id.btnRedeem) as MaterialButton?
            if (btnRedeem != null) {
                missingId = R.id.imgDeal
                val imgDeal = d_2.findChildViewById(view, R.id.imgDeal) as ImageView?
                if (imgDeal != null) {
                    missingId = R.id.lbExpire
                    val lbExpire = d_2.findChildViewById(view, R.id.lbExpire) as TextView?
                    if (lbExpire != null) {
                        missingId = R.id.lbPayment
                        val lbPayment = d_2.findChildViewById(view, R.id.lbPayment) as TextView?
                        if (lbPayment != null) {
                            missingId = R.id.tvExpire
                            val tvExpire = d_2.findChildViewById(view, R.id.tvExpire) as TextView?
                            if (tvExpire != null) {
                                missingId = R.id.tvName
                                val tvName = d_2.findChildViewById(view, R.id.tvName) as TextView?
                                if (tvName != null) {
                                    missingId = R.id.tvNo
                                    val tvNo = d_2.findChildViewById(view, R.id.tvNo) as TextView?
                                    if (tvNo != null) {
                                        missingId = R.id.tvOrderID
                                        val tvOrderID = d_2.findChildViewById(view, R.id.tvOrderID) as TextView?
                                        if (tvOrderID != null) {
                                            missingId = R.id.tvPayment
                                            val tvPayment = d_2.findChildViewById(view, R.id.tvPayment) as TextView?
                                            if (tvPayment != null) {
                                                // The cast assumes the inflated layout's root is a
                                                // ConstraintLayout; any other root would throw
                                                // ClassCastException here.
                                                val binding = LiveStreamBinding(
                                                    view as ConstraintLayout, btnRedeem, imgDeal, lbExpire, lbPayment,
                                                    tvExpire, tvName, tvNo, tvOrderID, tvPayment
                                                )
                                                return DealViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the child lookups returned null, and it reports the id held
            // in missingId at that point.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return LoadMoreAdapter.createLoadingViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DealViewHolder) {
            val binding = holder.binding
            // getItem can return null, and then the row keeps whatever it showed from its last
            // bind.
            getItem(position)?.apply {
                val context = binding.root.context
                // Both listeners get the same callback, holder and item and differ only in the
                // last argument: 0 for the whole row, 1 for the redeem button.
                binding.root.setOnClickListener(PurchasedProductClickListener(callback, holder, this, 0))
                binding.btnRedeem.setOnClickListener(PurchasedProductClickListener(callback, holder, this, 1))
                binding.imgDeal.loadGiftImage(image1)
                // The number comes from the holder's adapter position, not from the item: the row
                // at position 0 shows the deal label followed by 1, and position 4 shows 5.
                binding.tvName.text = "${context.getString(R.string.bls_telvotra_deal_label)} ${holder.absoluteAdapterPosition + 1}"
                binding.tvOrderID.text = "${context.getString(R.string.bls_telvotra_order_id_label)} $orderNumber"
                binding.tvNo.text = name
                binding.tvPayment.text = AppUtils.formatDecimal(diamonds)
                // A null, empty or whitespace-only end date hides both the expiry label and its
                // value.
                if (endDate.isNullOrBlank()) {
                    binding.tvExpire.gone()
                    binding.lbExpire.gone()
                } else {
                    binding.tvExpire.visible()
                    binding.lbExpire.visible()
                    binding.tvExpire.text = endDate
                }

                // A redeem status of 1 means the deal was already redeemed
                if (redeemStatus == 1) {
                    // A disabled button does not fire its click listener, so a redeemed deal
                    // cannot trigger the redeem callback from this row.
                    binding.btnRedeem.setText(R.string.bls_telvotra_btn_redeemed)
                    binding.btnRedeem.isEnabled = false
                } else {
                    // Any status other than 1 resets the text and re-enables the button, since a
                    // recycled row may still be showing the redeemed state.
                    binding.btnRedeem.setText(R.string.bls_telvotra_btn_redeem)
                    binding.btnRedeem.isEnabled = true
                }
            }
        }
    }
}
