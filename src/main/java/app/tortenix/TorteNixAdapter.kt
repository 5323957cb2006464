/*
 * Lists TorteNixModel entries through a LoadMoreAdapter, which receives the list as converted by
 * ListUtils.toMutableArrayList. View type 1 builds a cash-out row from layout_cash_out_item, and
 * every other type gets LoadMoreAdapter's progress holder. Binding fills a row's date, knock and
 * diamond text and picks a status icon. Binding leaves progress holders and null items untouched.
 */
package app.tortenix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CashOutItemBinding
import collections.ListUtils
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import app.list.LoadMoreAdapter
import views.ViewFinder

class TorteNixAdapter(
    view: RecyclerView,
    list: List<TorteNixModel>
) : LoadMoreAdapter<TorteNixAdapter.TorteNixViewHolder, TorteNixModel>(view, ListUtils.toMutableArrayList(list)) {

    /**
     * Keeps the four views found in onCreateViewHolder, so binding needs no further lookups.
     */
    class TorteNixViewHolder(
        val binding: CashOutItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TorteNixViewHolder) {
            // A null item leaves a recycled row showing its previous contents.
            val item = getItem(position)
            if (item != null) {
                holder.binding.run {
                    tvDate.text = item.date
                    // Counts use plain toString, so 1200 shows as 1200 with no grouping.
                    tvKnock.text = item.knock.toString()
                    tvDiamond.text = item.diamond.toString()
                    // Status 0 maps to pending and 1 maps to done. Every other value, negatives
                    // included, maps to removed.
                    imgStatus.setImageResource(
                        when (item.status) {
                            0 -> R.drawable.bls_ic_pending
                            1 -> R.drawable.bls_ic_done
                            else -> R.drawable.bls_ic_removed
                        }
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only viewType 1 inflates a data row; any other value, such as 0, yields a progress
        // holder.
        return if (viewType == 1) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_cash_out_item, parent, false)
            // Looks up each required child view; the id of the first missing one is reported
            var missingId = ViewId.imgStatus
            val imgStatus = ViewFinder.findChildViewById(view, ViewId.imgStatus) as ImageView?
            if (imgStatus != null) {
                missingId = ViewId.tvDate
                val tvDate = ViewFinder.findChildViewById(view, ViewId.tvDate) as TextView?
                if (tvDate != null) {
                    missingId = ViewId.tvDiamond
                    val tvDiamond = ViewFinder.findChildViewById(view, ViewId.tvDiamond) as TextView?
                    if (tvDiamond != null) {
                        missingId = ViewId.tvKnock
                        val tvKnock = ViewFinder.findChildViewById(view, ViewId.tvKnock) as TextView?
                        if (tvKnock != null) {
                            // The cast throws ClassCastException if the inflated root is not a
                            // ConstraintLayout.
                            val layout = view as ConstraintLayout
                            return TorteNixViewHolder(
                                CashOutItemBinding(layout, imgStatus, tvDate, tvDiamond, tvKnock, 1))
                        }
                    }
                }
            }
            // This line is reached only after a failed lookup. For example, missingId is tvKnock
            // when the first three views exist.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            LoadMoreAdapter.ProgressViewHolder.create(parent)
        }
    }
}
