package app.items

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.talent.ClickDispatcher

/** A list of choices, one text row each; a tapped row's item goes to [onSelect]. */
class ItemAdapter<T>(@JvmField val items: List<T>, private val onSelect: (T) -> Unit) :
    RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    class ItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun onItemSelected(item: T) = onSelect(item)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })
        holder.textView.setOnClickListener(ClickDispatcher(this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.textView.text = items[position].toString()
    }
}
