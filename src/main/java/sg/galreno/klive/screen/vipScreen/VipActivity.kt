/*
 * Loads VIP data in a liveData block through MeldaRaLoadJob. On success, the first element of the
 * returned list is taken as the MeldaRaModel that feeds both the pager and its tabs. The pager
 * adapter and the tabs are set up only after that load, so a failure, an empty list or a first
 * element of another type leaves the pager without an adapter. The toolbar's back and more buttons
 * go to VipBackHandler and VipRoadMapClickHandler.
 */
package sg.galreno.klive.screen.vipScreen

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.listeners.ActionListener
import app.result.Result
import app.ui.binding.MixedLayoutBinding2
import app.vip.callbacks.MeldaRaLoadJob
import app.vip.callbacks.VipBackHandler
import app.vip.callbacks.VipRoadMapClickHandler
import app.vip.callbacks.VipViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import meldara.MeldaRaFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.MeldaRaModel

/**
 * The user's VIP standing: one tab per VIP level with the points needed for it, and a link to the
 * VIP road map.
 */
class VipActivity : BaseDrMaviActivity() {
    companion object {
        /** Read by the Java observers and listeners of this screen; 0. */
        const val REQUEST_CODE = 0
    }

    val viewModel: VipViewModel by viewModel()

    /** The tabbed layout: firstView the tab strip, secondView the toolbar, thirdView the pager. */
    lateinit var binding: MixedLayoutBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_tabs)
        findViewById<CustomToolbar>(R.id.tabsToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, VipBackHandler(this@VipActivity))
            setCenterTitle(R.string.vip)
            setRightActionIcon(R.drawable.ic_toolbar_more, VipRoadMapClickHandler(this@VipActivity))
        }
        // The root is the first child of the content view and must be a LinearLayoutCompat, or the
        // cast throws.
        binding = MixedLayoutBinding2(
            findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayoutCompat,
            findViewById(R.id.tabsStrip), findViewById(R.id.tabsToolbar), findViewById(R.id.tabsPager),
        )
        val pager = binding.thirdView as ViewPager2
        val tabs = binding.firstView as TabLayout
        liveData<Result<*>> { MeldaRaLoadJob(viewModel).load(this) }.observe(this, Observer { result ->
            if (result !is Result.Success<*>) return@Observer
            val store = (result.data as List<*>).firstOrNull() as? MeldaRaModel ?: return@Observer
            pager.adapter = VipPagerAdapter(this, store)
            // The mediator is attached only after the pager has its adapter; ActionListener is the
            // strategy that configures each tab.
            TabLayoutMediator(tabs, pager, ActionListener(this)).attach()
            // Opens at the user's level, clamped to the last page. With 5 VIP models there are 4
            // pages, indexes 0 to 3, so level 7 shows page 3 and a negative level shows page 0.
            pager.currentItem = store.userVipLevel.coerceIn(0, (store.vipModels.size - 2).coerceAtLeast(0))
        })
    }

    /** One page per level that has a next level to reach. */
    private class VipPagerAdapter(activity: VipActivity, private val store: MeldaRaModel) : FragmentStateAdapter(activity) {
        /**
         * N models give N - 1 pages, so 0 or 1 models give no pages at all.
         */
        override fun getItemCount() = (store.vipModels.size - 1).coerceAtLeast(0)

        override fun createFragment(position: Int): Fragment = MeldaRaFragment().apply {
            // Every page gets its own index along with the whole model.
            arguments = bundleOf("vip_index" to position, "vip_store" to store)
        }
    }
}
