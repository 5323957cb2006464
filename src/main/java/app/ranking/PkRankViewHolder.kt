/*
 * Holds a MixedLayoutBinding2 rooted at its frameLayout, plus a width helper used while binding.
 */
package app.ranking

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding2
import app.util.dpToPx

class PkRankViewHolder constructor(val binding: MixedLayoutBinding2) :
    RecyclerView.ViewHolder(binding.frameLayout) {

    /**
     * Sets the width to 50dp for first place and 40dp otherwise. The view must sit in a
     * FrameLayout, or the cast below throws ClassCastException.
     */
    fun View.setAvatarWidth(isFirst: Boolean) {
        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
            width = (if (isFirst) 50 else 40).dpToPx()
        }
    }


}
