/*
 * Holds the binding for a main-page header row and declares the callbacks for a tap on the header
 * action or on one of its listed users.
 */
package app.mainpage2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleListBinding
import sg.galreno.lib.streaming.model.mainpage.MainPageUserModel

class MainPageHeaderViewHolder(
    val binding: SimpleListBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    interface MainPageHeaderListener {
        fun onHeaderActionClicked()
        fun onHeaderUserClicked(user: MainPageUserModel)
    }
}
