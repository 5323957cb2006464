/*
 * Shows user suggestions in a popup: the binding's first view is the popup content, its second
 * view gets a vertical list backed by a FollowUserAdapter, and the popup is set to work with the
 * soft keyboard.
 */
package app.taggable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import app.ui.binding.DealProductBinding
import app.util2.ItemDiffCallback

class TagPopupWindow(
    private val binding: DealProductBinding,
    width: Int,
    height: Int,
    items: List<ListItem>,
    listener: UserViewHolder.OnUserClickListener
) : PopupWindow(
    binding.firstView as RecyclerView, width, height
) {
    private lateinit var mAdapter: FollowUserAdapter

    init {
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

        mAdapter = FollowUserAdapter(ItemDiffCallback(), items.toMutableList(), listener)

        (binding.secondView as RecyclerView).apply {
            // contentView is already set by the superclass constructor, so its context is
            // available here.
            layoutManager = LinearLayoutManager(
                this@TagPopupWindow.contentView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = mAdapter
        }

        setBackgroundDrawable(ColorDrawable(Color.BLUE))
    }
}
