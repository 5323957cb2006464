/*
 * Each page row holds a grid with PAGE_SIZE columns, so a full page fills one line, backed by an
 * inner adapter that stays empty until BeautyPagerAdapter binds it.
 */
package app.beauty2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DealProductBinding

class BeautyPagerViewHolder(val binding: DealProductBinding, val callback: BeautyChangeListener) :
    RecyclerView.ViewHolder(binding.root) {
    val itemAdapter = BeautyItemAdapter(emptyList(), callback)

    init {
        binding.rcvPager.layoutManager =
            GridLayoutManager(binding.root.context, BeautyPagerAdapter.PAGE_SIZE)
        binding.rcvPager.adapter = itemAdapter
    }
}
