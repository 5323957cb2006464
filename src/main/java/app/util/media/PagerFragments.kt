package app.util.media

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The page fragment a ViewPager2 shows now. FragmentStateAdapter adds each page to [manager]
 * under the tag "f" + its item id, which is its position unless the adapter says otherwise.
 */
object PagerFragments {
    @JvmStatic
    fun findFragment(viewPager: ViewPager2, manager: FragmentManager): Fragment? =
        manager.findFragmentByTag("f" + (viewPager.adapter?.getItemId(viewPager.currentItem) ?: viewPager.currentItem))

    @JvmStatic
    fun get(viewPager: ViewPager2, manager: FragmentManager): Fragment? = findFragment(viewPager, manager)
}
