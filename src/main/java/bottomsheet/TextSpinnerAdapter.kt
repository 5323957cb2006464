/*
 * Binds a list of text items into single-TextView rows for BottomSheetSpinner and draws the row at
 * selectedIndex in bold. Each holder gets the adapter's selectedIndex and listener. A click on a
 * row goes to a TextOptionClickListener built from the spinner, the holder and the row position.
 */
package bottomsheet

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.callbacks.TextOptionClickListener
import com.knockknock.live.R
import app.ui.binding.TextPairBinding
import java.util.Objects

class TextSpinnerAdapter(
    private val spinner: BottomSheetSpinner,
    private val items: List<CharSequence>,
    private val selectedIndex: Int,
    private val listener: BottomSheetSpinner.OnItemSelectedListener?
) :
    RecyclerView.Adapter<TextSpinnerAdapter.TextItemHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TextItemHolder, position: Int) {
        val textView = holder.binding.secondText

        // SPANNABLE keeps any spans in the item text, such as a LinkSpan, when it is displayed.
        textView.setText(items[position], TextView.BufferType.SPANNABLE)
        // Both branches set a style, so a recycled bold row returns to normal unless it is the
        // selected position.
        textView.setTypeface(
            Typeface.create(
                textView.typeface,
                if (position == holder.selectedIndex) Typeface.BOLD else Typeface.NORMAL
            )
        )

        // firstText and secondText are the same view here, so the click covers the whole row.
        holder.binding.firstText.setOnClickListener(
            TextOptionClickListener(
                spinner,
                holder,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bottom_sheet_spinner, parent, false)
        Objects.requireNonNull(view, "rootView")
        // The row layout's root must itself be a TextView; it is passed as both text fields of the
        // binding.
        val textView = view as TextView
        return TextItemHolder(
            TextPairBinding(textView, textView, 2),
            selectedIndex,
            listener
        )
    }

    class TextItemHolder(
        val binding: TextPairBinding,
        val selectedIndex: Int,
        @JvmField val listener: BottomSheetSpinner.OnItemSelectedListener?
    ) :
        RecyclerView.ViewHolder(binding.firstText) {
        companion object {
            const val TYPE_ITEM = 0
        }
    }
}
