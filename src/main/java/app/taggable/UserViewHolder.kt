/*
 * Holds a user row's binding; the row root must be a RelativeLayout, and clicks are reported
 * through OnUserClickListener.
 */
package app.taggable

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding2

class UserViewHolder(val binding: MixedLayoutBinding2) : RecyclerView.ViewHolder(binding.rootView as RelativeLayout) {
    interface OnUserClickListener {
        fun onUserClick(user: FollowUserView)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
