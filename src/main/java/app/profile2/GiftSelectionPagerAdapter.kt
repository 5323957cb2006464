package app.profile2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** One page per gift tab, in the order given. */
class GiftSelectionPagerAdapter(activity: FragmentActivity, private val pages: List<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = pages.size

    override fun createFragment(position: Int) = pages[position]
}
