/*
 * Shows statistic rows in a RecyclerView, picking the row layout from the range given at
 * construction rather than per item. onCreateViewHolder inflates either the talent or the agency
 * layout, finds each child view by ID and wraps the views in a binding and a holder.
 * onBindViewHolder then copies the item's strings into that binding. The final row is styled as a
 * total: its net value is bold, and its divider sits on top instead of below.
 */
package app.analytics.statistics

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.login2.gone
import app.login2.visible
import app.ui.binding.AchievementBoardBinding
import app.ui.binding.LiveRoomBinding2
import com.knockknock.live.R
import sg.galreno.klive.screen.analytics.AnalyticsRange
import sg.galreno.lib.streaming.model.analytics.StatisticModel
import androidx.viewbinding.ViewBindings

class StatisticsAdapter(
    private val items: List<StatisticModel>,
    private val type: AnalyticsRange
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fills a talent row with type, agency, gross and net text. The typeface and dividers are set
     * in both branches because a recycled holder keeps the styling from its previous position.
     */
    private fun onCreateTalentholder(
        binding: LiveRoomBinding2,
        item: StatisticModel,
        isLast: Boolean
    ) = binding.also { viewBinding ->
        viewBinding.tvOverview.text = item.type
        viewBinding.tvAgency.text = item.agency
        viewBinding.tvGross.text = item.gross
        viewBinding.tvNet.text = item.net

        if (isLast) {
            viewBinding.tvNet.setTypeface(Typeface.create(viewBinding.tvNet.typeface, Typeface.BOLD))
            viewBinding.dividerTop.visible()
            viewBinding.dividerBottom.gone()
        } else {
            viewBinding.tvNet.setTypeface(Typeface.create(viewBinding.tvNet.typeface, Typeface.NORMAL))
            viewBinding.dividerTop.gone()
            viewBinding.dividerBottom.visible()
        }
    }

    /**
     * Works like the talent fill, but the row shows an amount column instead of agency and gross
     * values.
     */
    private fun onCreateAgencyviewHolder(
        binding: AchievementBoardBinding,
        item: StatisticModel,
        isLast: Boolean
    ) = binding.also { viewBinding ->
        viewBinding.tvOverview.text = item.type
        viewBinding.tvAmount.text = item.amount
        viewBinding.tvNet.text = item.net

        if (isLast) {
            viewBinding.tvNet.setTypeface(Typeface.create(viewBinding.tvNet.typeface, Typeface.BOLD))
            viewBinding.dividerTop.visible()
            viewBinding.dividerBottom.gone()
        } else {
            viewBinding.tvNet.setTypeface(Typeface.create(viewBinding.tvNet.typeface, Typeface.NORMAL))
            viewBinding.dividerTop.gone()
            viewBinding.dividerBottom.visible()
        }
    }

    // Looks up a child view of an inflated item layout, failing like a generated view binding would.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holderAgency: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list is skipped without throwing, and the holder keeps whatever
        // it showed before.
        val item = items.getOrNull(position) ?: return
        // Example: with 4 items, only position 3 counts as last and gets the total styling.
        val isLast = position == itemCount - 1
        // The holder's class decides which fill method runs, and any other holder is left
        // unchanged.
        when(holderAgency) {
            is TalentViewHolder -> onCreateTalentholder(holderAgency.binding, item, isLast)
            is AgencyViewHolder -> onCreateAgencyviewHolder(holderAgency.binding, item, isLast)
            else -> Unit
        }
    }

    /**
     * viewType is ignored, so every holder made by one adapter is of the same kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This when is an expression without else, so it must cover every AnalyticsRange value. In
        // each branch, requireChildView throws NullPointerException if a listed ID is missing from
        // the layout.
        return when(this.type) {
            AnalyticsRange.TALENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_analytics_statistic_talent, parent, false)
                val dividerBottom = requireChildView<View>(view, R.id.dividerBottom)
                val dividerTop = requireChildView<View>(view, R.id.dividerTop)
                val tvAgency = requireChildView<TextView>(view, R.id.tvAgency)
                val tvGross = requireChildView<TextView>(view, R.id.tvGross)
                val tvNet = requireChildView<TextView>(view, R.id.tvNet)
                val tvOverview = requireChildView<TextView>(view, R.id.tvOverview)
                // The root is cast to ConstraintLayout, so the talent layout's top-level view must
                // be one or a ClassCastException is thrown. The views are passed in the binding
                // constructor's parameter order.
                val binding = LiveRoomBinding2(
                    view as ConstraintLayout, dividerBottom, dividerTop, tvAgency, tvGross, tvNet, tvOverview
                )
                TalentViewHolder(binding)
            }
            AnalyticsRange.AGENCY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_analytics_statistic_agency, parent, false)
                val dividerBottom = requireChildView<View>(view, R.id.dividerBottom)
                val dividerTop = requireChildView<View>(view, R.id.dividerTop)
                val tvAmount = requireChildView<TextView>(view, R.id.tvAmount)
                val tvNet = requireChildView<TextView>(view, R.id.tvNet)
                val tvOverview = requireChildView<TextView>(view, R.id.tvOverview)
                // Builds the agency binding the same way, using tvAmount in place of tvAgency and
                // tvGross. The root must again be a ConstraintLayout.
                val binding = AchievementBoardBinding(
                    view as ConstraintLayout, dividerBottom, dividerTop, tvAmount, tvNet, tvOverview
                )
                AgencyViewHolder(binding)
            }
        }
    }

}
