/*
 * Holds the binding for a main-page user row and declares the callbacks for a more tap and for a
 * tap on one user.
 */
package app.mainpage2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleListBinding
import sg.galreno.lib.streaming.model.mainpage.MainPageUserModel

class MainPageUserViewHolder(
    val binding: SimpleListBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    interface MainPageUserListener {
        fun onMoreClicked()
        fun onUserClicked(user: MainPageUserModel)
    }
}
