/*
 * Creates one InventoryFragment for each entry in tabTitles, with the tab position as the item
 * type, and labels the tabs from the same array. shouldReload lives in the companion, so it
 * outlives any one instance. It is reset only on a fresh start, and finish reads it.
 */
package sg.galreno.klive.screen.inventory

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.guide.InventoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The user's inventory, one tab an item type. Once an equip asked for it ([shouldReload]) the
 * caller gets RESULT_OK, so it reloads the user.
 */
class InventoryActivity : BaseDrMaviActivity() {

    /** The tab of item type n is at position n: 0 badges, 1 chat frames, 6 profile entrances. */
    private val tabTitles = intArrayOf(
        R.string.inventory_tab_badge,
        R.string.inventory_tab_chat_frame,
        R.string.inventory_tab_entrance,
        R.string.inventory_tab_background,
        R.string.inventory_tab_font,
        R.string.inventory_tab_live_frame,
        R.string.inventory_tab_profile_entrance
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is cleared only when not restoring, so a reload requested before a
        // configuration change survives it.
        if (savedInstanceState == null) shouldReload = false
        setContentView(R.layout.activity_inventory)
        findViewById<CustomToolbar>(R.id.inventoryToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
            setCenterTitle(R.string.inventory_title)
        }
        val pager = findViewById<ViewPager2>(R.id.inventoryPager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabTitles.size
            // The position is passed as the item type, so tabTitles must stay in item-type order.
            override fun createFragment(position: Int): Fragment = InventoryFragment.newInstance(position)
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.inventoryTabs), pager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
    }

    override fun finish() {
        // The result is set before super.finish so that the caller receives it.
        if (shouldReload) setResult(RESULT_OK)
        super.finish()
    }

    companion object {
        /**
         * A process-wide flag; within this class it is only ever set to false.
         */
        @JvmField var shouldReload = false
    }
}
