package app.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.fragment.BaseFragment
import app.talent.ClickDispatcher
import app.ui.binding.MixedLayoutBinding
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R
import java.lang.ref.WeakReference
import leaderboard.TabPagerAdapter

/**
 * Hosts the top-level leaderboard tabs: a title text that opens tab selection, above a ViewPager2
 * whose pages come from TabPagerAdapter. onCreateView binds both views by hand and throws if
 * either is missing. onViewCreated shows the title for selectedTab and wires the pager. Page
 * changes come only through ParentTabListener, which updates selectedTab, the title and the pager
 * together.
 */
class LeaderBoardParentFragment : BaseFragment(R.layout.fragment_leaderboard_parent_fragment) {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! uses assume a live view.
     */
    var binding: MixedLayoutBinding? = null
    lateinit var leaderBoardParentFragAdapter: TabPagerAdapter
    /**
     * Kept on the fragment rather than the view, so a recreated view shows the last chosen tab's
     * title.
     */
    var selectedTab = INITIAL_TAB
    val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.bls_leader_board_tabs) }

    private val weakSelf = WeakReference(this)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_leaderboard_parent_fragment, container, false)
        // id follows the lookup so the exception names the first missing view.
        var id = R.id.txtType
        val txtType = ViewBindings.findChildViewById(view, R.id.txtType) as TextView?
        if (txtType != null) {
            id = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById(view, R.id.viewPager) as ViewPager2?
            if (viewPager != null) {
                binding = MixedLayoutBinding(view as LinearLayout, txtType, viewPager)
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.second as TextView).run {
            text = tabTitles[selectedTab]
            setOnClickListener(ClickDispatcher(this@LeaderBoardParentFragment, this))
        }
        weakSelf.get()?.let {
            // Two tabs; the pager and this count must stay in step with tabTitles.
            leaderBoardParentFragAdapter = TabPagerAdapter(it, 2)
            (binding!!.third as ViewPager2).run {
                adapter = leaderBoardParentFragAdapter
                // Swiping is off, so the page changes only through setCurrentItem in
                // ParentTabListener.
                isUserInputEnabled = false
                // Keeps one neighbouring page alive, so with two tabs both stay created.
                offscreenPageLimit = 1
            }
        }

    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
