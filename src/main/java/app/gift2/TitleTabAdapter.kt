/*
 * Shows a row of tab titles, with the selected title bold and, when showIndicator is set, a
 * colored indicator under it. resetSelectedItem moves the selection and rebinds the old and new
 * rows. Each row's root layout gets a click listener built from this adapter and its holder.
 */
package app.gift2

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.talent.ClickDispatcher
import app.ui.binding.MixedLayoutBinding2
import com.knockknock.live.R

class TitleTabAdapter(
    context: Context,
    var titles: List<String>,
    @ColorInt private val color: Int?,
    private val showIndicator: Boolean,
    @JvmField val tabCallback: (Int) -> Unit
) : RecyclerView.Adapter<TitleTabAdapter.TitleViewHolder>() {

    /**
     * Index of the bold tab; it starts at the first title.
     */
    var selectedPosition = 0

    /** Makes [position] the selected tab and rebinds the old and the new one. */
    fun resetSelectedItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // The old row rebinds to normal weight with no indicator, and the new row rebinds to bold.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        (holder.binding.firstView as TextView).text = titles[position]

        (holder.binding.firstView as TextView).apply {
            setTypeface(
                ResourcesCompat.getFont(this.context, R.font.proxima),
                if (position == selectedPosition) Typeface.BOLD else Typeface.NORMAL
            )
        }

        (holder.binding.thirdView as View).apply {
            // The indicator appears only under the selected tab and only with showIndicator set; a
            // null color keeps the layout's own background.
            if (showIndicator) {
                color?.let { setBackgroundColor(it) }
                visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            } else {
                visibility = View.GONE
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_title, parent, false)
        // Bind the title views by hand and report the first one that is missing
        var missingId = R.id.tvTitle
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
        if (tvTitle != null) {
            val layout = view as LinearLayout
            val viewIndicator = ViewBindings.findChildViewById<View>(view, R.id.viewIndicator)
            if (viewIndicator != null) {
                // The root LinearLayout fills the second slot, so the click listener set on it
                // makes the whole row clickable.
                val binding: MixedLayoutBinding2 = MixedLayoutBinding2(layout, tvTitle, layout, viewIndicator)
                return TitleViewHolder(binding).apply {
                    (binding.secondView as View).setOnClickListener(ClickDispatcher(this@TitleTabAdapter, this))
                }
            }
            // Reached only when tvTitle exists but the indicator does not, so the error names
            // viewIndicator; otherwise it names tvTitle.
            missingId = R.id.viewIndicator
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class TitleViewHolder(val binding: MixedLayoutBinding2) : RecyclerView.ViewHolder(binding.getRoot())
}
