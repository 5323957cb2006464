/*
 * Shows a tab bar over a ViewPager2. onCreateView inflates the layout, finds the tab layout and
 * the pager, and wraps them in a TabPagerBinding, throwing if either view is missing.
 * onViewCreated connects the pager and the tabs only when the host activity supplies a non-null
 * club model. The binding is set only between onCreateView and onDestroyView, and it is read with
 * !! in between.
 */
package leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.club2.ClubModelProvider
import app.fragment.BaseFragment
import app.statements.CallbackAdapter
import app.ui.binding.TabPagerBinding
import views.ViewFinder as ViewLookup
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import sg.galreno.lib.core.view.TabLayoutEx

class EventLeaderboardFragment : BaseFragment(R.layout.fragment_event_leader_board) {


    /**
     * The lazy delegate reads resources only on first use, after the fragment is attached.
     */
    val tabTitles: Array<String> by lazy {
        resources.getStringArray(R.array.event_description_child_tab)
    }
    lateinit var eventLeaderBoardPageAdapter: TabPagerAdapter
    var binding: TabPagerBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_event_leader_board,
            container,
            false
        )
        // id of the child view being looked up, reported if it is missing
        var missingId = R.id.tabLayout
        val tabLayout = ViewLookup.findChildViewById(view, R.id.tabLayout) as TabLayoutEx?
        if (tabLayout != null) {
            missingId = R.id.viewPager
            val pager = ViewLookup.findChildViewById(view, R.id.viewPager) as ViewPager2?
            if (pager != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                binding = TabPagerBinding(view as ConstraintLayout, tabLayout, pager, 1)
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A missing view is reported by its resource name, not its number, and the fragment gets
        // no view.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views while the fragment instance
        // lives on.
        binding = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // If the activity is not a ClubModelProvider, or its club model is null, the pager gets no
        // adapter and no tabs.
        val provider = if (activity is ClubModelProvider) activity else null
        if (provider != null && provider.clubModel != null) {
            eventLeaderBoardPageAdapter = TabPagerAdapter(this, DEFAULT_TAB)
            binding!!.pager.adapter = eventLeaderBoardPageAdapter
            // With swiping turned off, the page changes only through the tabs.
            binding!!.pager.isUserInputEnabled = false
            binding!!.pager.offscreenPageLimit = 1
            // The mediator keeps the selected tab and the pager position in step, and
            // CallbackAdapter, built with this fragment, sets up the tabs.
            TabLayoutMediator(
                binding!!.tabLayout,
                binding!!.pager,
                CallbackAdapter(this)
            )
                .attach()
        }
    }

    companion object {


        const val DEFAULT_TAB = 0
    }


}
