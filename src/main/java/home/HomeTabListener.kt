package home

import com.google.android.material.tabs.TabLayout
import sg.galreno.klive.screen.homescreen.HomeActivity

/** The bottom bar: a tapped tab is shown through [HomeActivity.selectTab]. */
class HomeTabListener(private val activity: HomeActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = activity.selectTab(tab.position)

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) = activity.selectTab(tab.position)
}
