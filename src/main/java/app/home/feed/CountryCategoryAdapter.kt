/*
 * Shows country categories as text items, with at most one position highlighted as selected. Each
 * holder gets its click listener once, when it is created. A click reports the position to
 * onItemClick and then calls clickPosition, which asks RecyclerView to rebind the old and new rows
 * so onBindViewHolder can restyle them. selectedPosition starts at 0, so the first item is
 * highlighted before any click.
 */
package app.home.feed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FrameBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.CountryCategory

class CountryCategoryAdapter(
    var categories: List<CountryCategory>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<CountryCategoryAdapter.CountryViewHolder>() {

    var previousPosition = 0
    /**
     * Compared with each holder's adapter position on bind. A match gets the selected colour, bold
     * type and selected background, and every other row gets the normal style.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country_category, parent, false)
        val txtItem = ViewBindings.findChildViewById<TextView>(view, R.id.txtItem)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.txtItem)
            )
        val itemBinding = FrameBinding(view as FrameLayout, txtItem)
        return CountryViewHolder(itemBinding).apply {
            val tvItem = binding.tvText
            tvItem.setOnClickListener {
                // Read when the click happens, not when the holder is created, because one holder
                // is reused for many positions. NO_POSITION means the holder is no longer bound,
                // so the click is dropped.
                val position = absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(position)
                // onItemClick runs even when the tapped row is already selected; only the
                // restyling is skipped then.
                clickPosition(position)
            }
        }
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val category = categories[position]
        val clickedPosition = selectedPosition

        // Get the title view
        val tvTitle = holder.binding.tvText
        tvTitle.text = category.name

        if (holder.absoluteAdapterPosition == clickedPosition) {
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, R.color.blsColorTabLayoutTitleSelected))
            // The bold face is built from the view's current typeface, so its font family is kept.
            tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), Typeface.BOLD))
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, R.color.blsColorTabLayoutTitle))
            tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), Typeface.NORMAL))
        }

        if (clickedPosition == holder.absoluteAdapterPosition) {
            tvTitle.setBackgroundResource(R.drawable.bls_bg_category_selected)
        } else {
            tvTitle.setBackgroundResource(R.drawable.bls_bg_category_unselected)
        }
    }

    class CountryViewHolder(val binding: FrameBinding) : RecyclerView.ViewHolder(binding.root)

    private fun clickPosition(position: Int) {
        /**
         * Example: selected is 0 and row 3 is tapped. previousPosition becomes 0, selectedPosition
         * becomes 3, and rows 0 and 3 are rebound. Tapping row 3 again changes nothing.
         */
        if (selectedPosition != position) {
            previousPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }
}
