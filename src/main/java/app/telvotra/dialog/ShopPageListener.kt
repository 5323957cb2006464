/*
 * ViewPager listener that passes only page-selection events to the shop dialog and ignores all
 * scroll and scroll-state callbacks.
 */
package app.telvotra.dialog

import androidx.viewpager.widget.ViewPager

class ShopPageListener (private val fragment : ShopDialog) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {}

    override fun onPageSelected(position : Int) { fragment.onPageSelected(position) }

}
