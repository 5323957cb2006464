/*
 * Builds the wallet tabs from tabTitles: the pager has one page per title, and every page is a
 * RechargeFragment. TabLayoutMediator gives each tab a custom view of two TextViews, with the
 * title in the second one. WalletTabListener handles later tab changes and is also called once by
 * hand for the opening tab, because adding the listener does not fire it for the tab already
 * selected. The typefaces are lazy, so the font is first loaded when a tab view or the listener
 * reads it.
 */
package sg.galreno.klive.screen.walletScreen

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MixedLayoutBinding2
import app.wallet.WalletBackAction
import app.wallet.WalletTabListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import recharge.RechargeFragment
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/** The wallet: its balances and top-up packs, one tab each, opened at [defaultIndex]; its toolbar opens the history. */
class WalletActivity : BaseDrMaviActivity() {

    lateinit var binding: MixedLayoutBinding2

    /**
     * Both typefaces come from the same font resource, one in bold and one in regular weight.
     */
    val boldTypeface = lazy { Typeface.create(ResourcesCompat.getFont(this, R.font.proxima), Typeface.BOLD) }
    val regularTypeface = lazy { Typeface.create(ResourcesCompat.getFont(this, R.font.proxima), Typeface.NORMAL) }

    /** Tab titles in tab order; the recharge packs are the first tab. */
    private val tabTitles = intArrayOf(R.string.wallet_tab_recharge)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        binding = MixedLayoutBinding2(
            findViewById<CoordinatorLayout>(R.id.walletRoot), findViewById<CustomToolbar>(R.id.walletToolbar),
            findViewById<ViewPager2>(R.id.walletPager), findViewById<TabLayout>(R.id.walletTabs)
        )
        (binding.secondView as CustomToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, WalletBackAction(this@WalletActivity))
            setCenterTitle(R.string.profile_wallet)
            // The right action text opens WalletHistoryActivity on top of the wallet.
            setRightActionText(getString(R.string.wallet_history_title)) { startActivity(Intent(this@WalletActivity, WalletHistoryActivity::class.java)) }
        }
        val pager = binding.thirdView as ViewPager2
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabTitles.size
            // Every position gets a RechargeFragment, whatever its title is.
            override fun createFragment(position: Int): Fragment = RechargeFragment()
        }
        val tabs = binding.firstView as TabLayout
        // Each tab is an icon slot and its label, so WalletTabListener finds the label at index 1.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.customView = LinearLayout(this).apply {
                gravity = Gravity.CENTER
                addView(TextView(context))
                addView(TextView(context).apply {
                    // The label text comes from the title at the tab's position, so the tabs
                    // follow the order of tabTitles.
                    setText(tabTitles[position])
                    typeface = regularTypeface.value
                })
            }
        }.attach()
        tabs.addOnTabSelectedListener(WalletTabListener(this))
        // defaultIndex is clamped to the existing tabs, so with one title any value gives 0; false
        // skips the scroll animation.
        pager.setCurrentItem(defaultIndex.coerceIn(0, tabTitles.size - 1), false)
        // If getTabAt finds no tab there, the opening tab is simply not styled.
        tabs.getTabAt(pager.currentItem)?.let { WalletTabListener(this).onTabSelected(it) }
    }

    /**
     * defaultIndex is a static field, so a value set before one launch stays for later launches
     * until something changes it.
     */
    companion object {
        /** The tab the wallet opens at. */
        @JvmField var defaultIndex = 0
    }
}
