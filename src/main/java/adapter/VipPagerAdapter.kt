package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.event.description.EventDescriptionChildFragment
import meldara.MeldaRaFragment
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.MeldaRaModel

/**
 * Pages of two pagers: an event's two descriptions (page 0 for the streamers, 1 for the gifters),
 * or one VIP level page per level of the VIP store.
 */
class VipPagerAdapter private constructor(
    fragment: Fragment?,
    activity: FragmentActivity?,
    private val vipStore: MeldaRaModel?
) : FragmentStateAdapter(fragment?.childFragmentManager ?: activity!!.supportFragmentManager,
    fragment?.lifecycle ?: activity!!.lifecycle) {

    /** The event description pages; the club itself is read by the pages from their activity. */
    constructor(fragment: Fragment, @Suppress("UNUSED_PARAMETER") club: ClubModel) : this(fragment, null, null)

    constructor(activity: FragmentActivity, vipStore: MeldaRaModel) : this(null, activity, vipStore)

    override fun getItemCount(): Int = vipStore?.vipModels?.size ?: 2

    override fun createFragment(position: Int): Fragment {
        val store = vipStore ?: return EventDescriptionChildFragment.newInstance(position)
        return MeldaRaFragment().apply {
            arguments = Bundle().apply {
                putInt("vip_index", position)
                putParcelable("vip_store", store)
            }
        }
    }
}
