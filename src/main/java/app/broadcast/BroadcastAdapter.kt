/*
 * Shows broadcast lists through LoadMoreAdapter and records a selection as selectedItemsHash
 * together with invertSelection. setItemSelected writes that pair and onBindViewHolder reads it
 * back, both counting a list as checked when its presence in the map differs from the flag. Each
 * row's check box gets a BroadcastCheckListener built from its holder and item.
 */
package app.broadcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.LoadMoreAdapter
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.BroadcastModel

/**
 * The user's broadcast lists. In selection mode each row has a check box; selectedItemsHash holds
 * the checked lists, or with invertSelection the unchecked ones. Out of it a row tap opens the list.
 */
class BroadcastAdapter(
    recyclerView: RecyclerView,
    private val onOpen: (BroadcastModel) -> Unit
) : LoadMoreAdapter<RecyclerView.ViewHolder, BroadcastModel>(recyclerView, ArrayList()), BroadcastViewHolder.SelectionCallback {

    @JvmField var invertSelection = false
    @JvmField val selectedItemsHash = HashMap<Int, BroadcastModel>()
    var selectionMode = false
        private set

    /**
     * Switching modes drops any selection and inversion, then redraws every row so the check boxes
     * show or hide.
     */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        invertSelection = false
        selectedItemsHash.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) createLoadingViewHolder(parent)
        else BroadcastViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_broadcast_member_selection, parent, false), this)

    /**
     * Example: with invertSelection true, unchecking list 7 stores it (false != true) and checking
     * it again removes it. The map therefore holds only the exceptions to the current mode.
     */
    override fun setItemSelected(checked: Boolean, item: BroadcastModel) {
        if (checked != invertSelection) selectedItemsHash[item.id] = item else selectedItemsHash.remove(item.id)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val check = holder.itemView.findViewById<CheckBox>(R.id.checkbox) ?: return
        holder.itemView.findViewById<TextView>(R.id.txtBroadcastName).text = holder.itemView.context
            .getString(R.string.chatscreens_broadcast_row, item.broadcastListName, item.totalMember)
        // The old listener is cleared first, so setting isChecked on a recycled row does not
        // report a change for the wrong item.
        check.setOnCheckedChangeListener(null)
        check.visibility = if (selectionMode) View.VISIBLE else View.GONE
        check.isChecked = selectedItemsHash.containsKey(item.id) != invertSelection
        check.setOnCheckedChangeListener(BroadcastCheckListener(holder as BroadcastViewHolder, item))
        // In selection mode a tap toggles the box, which fires the listener set just above.
        holder.itemView.setOnClickListener { if (selectionMode) check.toggle() else onOpen(item) }
    }
}
