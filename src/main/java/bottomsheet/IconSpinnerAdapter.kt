/*
 * Binds a list of models, each with a title and an optional icon, into tappable rows of a
 * bottom-sheet option list, and draws the row at selectedIndex in bold. onCreateViewHolder
 * inflates a RelativeLayout row and gives each holder the adapter's selectedIndex and listener.
 * onBindViewHolder sets the text, the icon and the weight, then attaches a
 * BottomSheetIconOptionSpinnerClickListener built from the spinner, the holder and the row
 * position.
 */
package bottomsheet

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.comment.callbacks.BottomSheetIconOptionSpinnerClickListener
import com.knockknock.live.R
import app.ui.binding.DealProductBinding
import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner
import util.DimensionUtils

class IconSpinnerAdapter(
    private val spinner: BottomSheetIconOptionSpinner,
    private val models: List<BottomSheetIconOptionSpinner.BottomSheetModel>,
    private val selectedIndex: Int,
    private val listener: BottomSheetIconOptionSpinner.OnOptionSelectedListener?
) :
    RecyclerView.Adapter<IconSpinnerAdapter.IconItemHolder>() {
    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: IconItemHolder, position: Int) {
        val model = models[position]
        val textView = holder.binding.secondView as TextView
        textView.text = model.title
        // Holders are recycled, so the icon is cleared first; otherwise a model without a drawable
        // would keep the icon of a row bound earlier.
        textView.setCompoundDrawables(null, null, null, null)
        model.drawable?.let {
            val drawable = ContextCompat.getDrawable(textView.context, it)
            // setCompoundDrawables draws only within explicit bounds, so the icon is sized here to
            // a 12dp square.
            drawable?.setBounds(0, 0, DimensionUtils.dpToPx(12), DimensionUtils.dpToPx(12))
            textView.setCompoundDrawables(
                drawable,
                null,
                null,
                null
            )
        }
        // Both branches set a style, so a recycled row that was bold earlier returns to normal
        // unless it is the selected position.
        textView.setTypeface(
            Typeface.create(
                textView.typeface,
                if (position == holder.selectedIndex) Typeface.BOLD else Typeface.NORMAL
            )
        )

        (holder.binding.firstView as RelativeLayout).setOnClickListener(
            BottomSheetIconOptionSpinnerClickListener(
                spinner,
                holder,
                position,
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bottom_sheet_image_spinner, parent, false)
        // If the row layout has no tvType child, this throws and names the missing resource.
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tvType)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvType)
            )
        // The row root must be a RelativeLayout; any other root makes this cast throw.
        val layout = view as RelativeLayout
        return IconItemHolder(
            DealProductBinding(layout, textView),
            selectedIndex,
            listener
        )
    }

    class IconItemHolder(
        val binding: DealProductBinding,
        val selectedIndex: Int,
        @JvmField val listener: BottomSheetIconOptionSpinner.OnOptionSelectedListener?
    ) :
        RecyclerView.ViewHolder(binding.firstView as RelativeLayout) {
        companion object {
            const val TYPE_ITEM = 0
        }
    }
}
