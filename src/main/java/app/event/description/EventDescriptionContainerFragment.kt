/*
 * Hosts the event description pages in a ViewPager2 backed by a VipPagerAdapter built from the
 * host activity's ClubModel, with tab labels taken from a string array. Swiping is turned off, so
 * pages change only through the tabs that TabLayoutMediator links to the pager.
 * setWebViewTouchable passes a touch flag to the WebView of whichever page is currently shown.
 */
package app.event.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.club2.ClubModelProvider
import app.fragment.BaseFragment
import app.util.media.PagerFragments
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import com.knockknock.live.databinding.FragmentEventDescriptionChildBinding
import app.login2.gone
import adapter.VipPagerAdapter

class EventDescriptionContainerFragment : BaseFragment() {
    private var binding: FragmentEventDescriptionChildBinding? = null
    private lateinit var eventDescriptionChildPageAdapter: VipPagerAdapter

    val tabTitles: Array<String> by lazy {
        resources.getStringArray(R.array.event_description_child_tab)
    }

    /**
     * Does nothing unless the current page is an EventDescriptionChildFragment; it needs both this
     * view and the child's view to exist.
     */
    fun setWebViewTouchable(isTouchable: Boolean) {
        val fragment = PagerFragments.findFragment(binding!!.viewPager, childFragmentManager)
        if (fragment is EventDescriptionChildFragment) {
            fragment.binding!!.webview.refreshAllowTouchable(isTouchable)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding= FragmentEventDescriptionChildBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early without a provider activity, which leaves the pager with no adapter.
        val clubModel = (activity as? ClubModelProvider)?.clubModel ?: return
        eventDescriptionChildPageAdapter = VipPagerAdapter(this, clubModel)
        binding!!.viewPager.also {
            it.adapter = eventDescriptionChildPageAdapter
            // Swiping is disabled; a limit of 1 keeps the neighbouring page alive offscreen.
            it.isUserInputEnabled = false
            it.offscreenPageLimit = 1
        }

        // Titles are looked up by position, so the array needs at least as many entries as the
        // adapter has pages.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        //hide tab
        if  (clubModel.descriptionGifter.isNullOrEmpty() || clubModel.descriptionKJ.isNullOrEmpty()) {
            // The tab strip is hidden when either URL description field is null or empty; the
            // pager itself is left as it is.
            binding!!.tabLayout.gone()
        }
    }

    private companion object {
        const val DEFAULT_TAB = 0
    }


}
