/*
 * Makes the selected wallet tab's label bold and an unselected tab's label regular, using the
 * activity's typefaces; reselection does nothing. Each handler walks from the bound TabLayout to
 * its first child, the tab strip, then to the tab's view by position.
 */
package app.wallet

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import sg.galreno.klive.screen.walletScreen.WalletActivity

class WalletTabListener(private val activity: WalletActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {

        val tabLayout = activity.binding.firstView as TabLayout
        val tabs = tabLayout.getChildAt(0) as ViewGroup

        // Casts require the tab view to be a LinearLayout with a TextView at index 1, else they
        // throw.
        val tabMenu = tabs.getChildAt(tab.position) as LinearLayout
        val tabNameText = tabMenu.getChildAt(1) as TextView
        tabNameText.typeface = activity.boldTypeface.value
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

        val tabLayout = activity.binding.firstView as TabLayout
        val tabs = tabLayout.getChildAt(0) as ViewGroup

        val tabMenu = tabs.getChildAt(tab.position) as LinearLayout
        val tabNameText = tabMenu.getChildAt(1) as TextView
        tabNameText.typeface = activity.regularTypeface.value
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
