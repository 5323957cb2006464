/*
 * ViewPager listener that, on each page selection, refreshes the dialog's product info before
 * passing the new position to the dialog's onPageSelected.
 */
package app.telvotra.dialog

import androidx.viewpager.widget.ViewPager

class ShopPageResetListener (private val fragment : ShopDialog) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state : Int) {}

    override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {}

    override fun onPageSelected(position : Int) { fragment.run {

        updateProductInfo(); onPageSelected(position)

    } }

}
