/*
 * Draws the vertical list divider for the main page, but gives zero offsets to a live-stream or
 * banner section whose item list is empty. Each item is looked up in the fragment's adapter by the
 * view's adapter position.
 */
package app.mainpage

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import sg.galreno.lib.streaming.model.BannerModel
import sg.galreno.lib.streaming.model.mainpage.MainPageLiveDataWrapper

class MainPageItemDecoration(val fragment: MainPageFragment, context: Context?) :
    DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val i: Int = parent.getChildAdapterPosition(view)
        // No adapter position, a null adapter or a null items list leaves item null, which gets the default divider.
        val item: ListItem? = if (i == RecyclerView.NO_POSITION) null else fragment.adapter?.items()?.get(i)
        // Both checked types follow the same rule: an empty list clears outRect, otherwise the
        // default divider offset applies.
        if (item is MainPageLiveDataWrapper) {
            if (item.items.isEmpty()) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        } else if (item is BannerModel) {
            if (item.bannerItems.isEmpty()) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
