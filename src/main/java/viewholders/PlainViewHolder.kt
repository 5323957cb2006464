/*
 * A view holder that adds nothing to RecyclerView's base holder for an item view.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
