/*
 * Shows a replaceable list of draw rewards as sized cells. setItems copies the given list into the
 * adapter's own list and rebinds every row. onCreateViewHolder fixes each cell's width and margins
 * from the three layout fields, and onBindViewHolder fills one item's icon and amount text.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.util.media.ImageLoader
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.ValnoToModel

/** The rewards of a lucky bag draw, [columns] to a row of [itemWidth] px with [spacing] px around each. */
class ValnoToRewardAdapter(@LayoutRes private val layoutId: Int) : RecyclerView.Adapter<ValnoToRewardAdapter.Holder>() {

    var itemWidth = 0
    var columns = 1
    var spacing = 0
    private val items = mutableListOf<ValnoToModel>()

    fun setItems(list: List<ValnoToModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imgReward)
        val amount: TextView = view.findViewById(R.id.txtRewardAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Width is read only when a cell is created, so set itemWidth, columns and spacing before
        // the list is first shown. For example, 300 px, 3 columns and 5 px spacing give 300 / 3 -
        // 10 = 90 px, with integer division rounding down.
        view.layoutParams = view.layoutParams.apply { width = itemWidth / columns - 2 * spacing }
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(spacing, spacing, spacing, spacing)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        ImageLoader.loadGiftImage(holder.icon, item.icon)
        holder.amount.text = item.receiverBean.toString()
    }

    override fun getItemCount() = items.size
}
