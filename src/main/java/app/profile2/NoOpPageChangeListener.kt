/*
 * A page-change listener whose three callbacks all ignore their events, for places that need a
 * listener but no reaction.
 */
package app.profile2

import androidx.viewpager.widget.ViewPager

internal class NoOpPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

}
