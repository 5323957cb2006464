/*
 * Draws one dot ImageView per entry of dots, tinting the dot at selectedIndex with selectedColor
 * and the others gray. updateList takes the selection from a true entry. selectIndex first
 * rebuilds placeholder entries when the dot count differs, then moves the selection and rebinds
 * both affected dots.
 */
package app.gift2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dp
import com.knockknock.live.R

class DotIndicatorAdapter(
    val context: Context,
    var dots: List<Any>,
    @ColorInt private val selectedColor: Int
) : RecyclerView.Adapter<DotIndicatorAdapter.DotViewHolder>() {

    override fun getItemCount(): Int = dots.size

    var selectedIndex = 0

    /** Shows [list] as the dots; a true entry, if any, is the selected one. */
    fun updateList(list: List<Any>) {
        dots = list
        // indexOf returns -1 when no entry is true, so the first dot is selected; for example,
        // [false, true, false] selects 1.
        selectedIndex = list.indexOf(true).coerceAtLeast(0)
        notifyDataSetChanged()
    }

    fun selectIndex(index: Int, itemCount: Int) {
        if (this.itemCount != itemCount) {
            // Entries only set how many dots there are, so a count mismatch swaps in itemCount
            // placeholder Unit values; for example, going from 3 to 5 pages yields five dots
            // before index is applied.
            dots = generateSequence(UnitSupplier).take(itemCount).toList()
            selectedIndex = 0
            notifyDataSetChanged()
        }
        val previousIndex = selectedIndex
        selectedIndex = index
        // Both rebinds are needed: the old dot goes back to gray and the new one takes
        // selectedColor.
        notifyItemChanged(previousIndex)
        notifyItemChanged(selectedIndex)
    }

    override fun onBindViewHolder(holder: DotViewHolder, position: Int) {
        holder.dot.setColorFilter(
            if (position == selectedIndex) selectedColor
            else ContextCompat.getColor(context, R.color.Gray)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotViewHolder {
        val dot = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(5.0f.dp, 0, 0, 0)
            }
            setImageResource(R.drawable.circle_dot_gift)
        }
        return DotViewHolder(dot).apply {
            this.dot = dot
        }
    }
    class DotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dot: ImageView
    }
}
