/*
 * Page change listener for a ViewPager whose three callbacks are all empty, so page events are
 * ignored.
 */
package app.profile

import androidx.viewpager.widget.ViewPager

class ProfilePageChangeListener : ViewPager.OnPageChangeListener {
	override fun onPageScrollStateChanged(state: Int) {

	}

	override fun onPageSelected(position: Int) {

	}

	override fun onPageScrolled(
			position: Int,
			positionOffset: Float,
			positionOffsetPixels: Int
	) {

	}
}
