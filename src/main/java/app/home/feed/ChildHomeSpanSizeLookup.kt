package app.home.feed

import androidx.recyclerview.widget.GridLayoutManager

/** Stream tiles (view type 2) take one column; banners, suggestions and the loading row a full row. */
class ChildHomeSpanSizeLookup(private val fragment: ChildHomeFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (fragment.feedAdapter.getItemViewType(position) == 2) 1 else fragment.gridLayoutManager.spanCount
}
