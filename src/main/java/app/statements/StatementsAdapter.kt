/*
 * Binds statement models to rows of a load-more list. onCreateViewHolder builds a binding from the
 * row layout's child views and fails loudly if any of them is missing. onBindViewHolder fills the
 * amount, invoice, date, time and status from the item at that position.
 */
package app.statements

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.list.LoadMoreAdapter
import app.util.parseDateWithDefaults
import com.google.android.material.datepicker.ViewInflater
import com.knockknock.live.R
import app.binding.AnnouncementJackpotBinding
import app.dates.formatDate as dateString
import sg.galreno.klive.screen.analytics.statements.StatementType
import sg.galreno.lib.streaming.model.analytics.StatementModel
import views.ViewFinder

class StatementsAdapter(
    recyclerView: RecyclerView,
    items: List<StatementModel> = emptyList()
) : LoadMoreAdapter<StatementViewHolder, StatementModel>(
    recyclerView,
    items.toMutableList()
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Holders of another type, and positions with no item, are left untouched instead of
        // failing.
        val viewHolder = holder as? StatementViewHolder ?: return
        val item = this.getItem(i) ?: return

        (viewHolder.binding.amount as TextView).text = item.amount
        (viewHolder.binding.invoice as TextView).text = item.invoice

        // The timestamp is read without a zone or fraction. If parsing gives null, both the date
        // and time texts are set to null and show nothing.
        val localDate =
            item.createdDate.parseDateWithDefaults("yyyy-MM-dd'T'HH:mm:ss")

        (viewHolder.binding.date as TextView).text = localDate?.dateString("dd MMM yyyy")
        (viewHolder.binding.time as TextView).text = localDate?.dateString("h:mmaa")

        (viewHolder.binding.status as TextView).setText(StatementType.values().firstOrNull {
            it.code == item.status
        }?.titleRes ?: StatementType.ALL.titleRes)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.a(viewGroup, R.layout.item_analytics_statements, viewGroup, false)
        // missingId always holds the ID about to be looked up, so when a lookup returns null the
        // exception names that view. For example, if tvInvoice is absent the chain stops there and
        // the message reports tvInvoice.
        var missingId = R.id.divider
        val divider = ViewFinder.findChildViewById(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.tvAmount
            val tvAmount = ViewFinder.findChildViewById(view, R.id.tvAmount) as TextView?
            if (tvAmount != null) {
                missingId = R.id.tvAmountTitle
                val tvAmountTitle = ViewFinder.findChildViewById(view, R.id.tvAmountTitle) as TextView?
                if (tvAmountTitle != null) {
                    missingId = R.id.tvInvoice
                    val tvInvoice = ViewFinder.findChildViewById(view, R.id.tvInvoice) as TextView?
                    if (tvInvoice != null) {
                        missingId = R.id.tvInvoiceTitle
                        val tvInvoiceTitle = ViewFinder.findChildViewById(view, R.id.tvInvoiceTitle) as TextView?
                        if (tvInvoiceTitle != null) {
                            missingId = R.id.tvStatus
                            val tvStatus = ViewFinder.findChildViewById(view, R.id.tvStatus) as TextView?
                            if (tvStatus != null) {
                                missingId = R.id.tvTime
                                val tvTime = ViewFinder.findChildViewById(view, R.id.tvTime) as TextView?
                                if (tvTime != null) {
                                    missingId = R.id.tvTimeTitle
                                    val tvTimeTitle = ViewFinder.findChildViewById(view, R.id.tvTimeTitle) as TextView?
                                    if (tvTimeTitle != null) {
                                        // The root must be a ConstraintLayout, and any other root
                                        // type throws ClassCastException here.
                                        val layout = view as ConstraintLayout
                                        val binding = AnnouncementJackpotBinding(
                                            layout, divider, tvAmount, tvAmountTitle, tvInvoice,
                                            tvInvoiceTitle, tvStatus, tvTime, tvTimeTitle
                                        )
                                        return StatementViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a child lookup returns null, because every complete chain returns
        // above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
