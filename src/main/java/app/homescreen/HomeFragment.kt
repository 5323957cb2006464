/*
 * Hosts the home screen: a tab toolbar over a pager of tag pages, with a separate main page
 * container shown in front while the first tab is active. onCreateView builds the binding by hand.
 * onViewCreated styles the tab strip, starts the tag load, watches maintenance state and then
 * shows the main page. showMainPage and hideMainPage switch between the two views by changing
 * visibility, pager swiping and strip translucency. The binding exists only between onCreateView
 * and onDestroyView, so callbacks are tied to the view lifecycle.
 */
package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.login2.gone
import app.login2.invisible
import app.login2.visible
import app.mainpage.MainPageFragment
import app.result.Result
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sg.galreno.klive.common.view.HomeToolbar
import sg.galreno.lib.streaming.customview.DisableSwipeViewPager

class HomeFragment : BaseHostFragment(), Refreshable {

    /**
     * refresh looks up the current page through this adapter, and does nothing while it is null.
     */
    @JvmField
    var pagerAdapter : TagPagerAdapter? = null

    private var _binding : AchievementBoardBinding? = null
    /**
     * Throws once the view is destroyed, so code that may run after that reads _binding instead,
     * as refresh does.
     */
    val binding get() = _binding!!

    /**
     * Created on the first showMainPage and kept across views, so later calls only make its
     * container visible.
     */
    private var mainFragment: MainPageFragment? = null
    /**
     * Set by showEmptyLayout, so reading it before the first call throws.
     */
    lateinit var emptyLayout: ViewGroup
    /**
     * Uses no synchronization, so the first read must come from a single thread.
     */
    private val viewModel: HomeFragmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HomeFragmentViewModel>()
    }

    @JvmField
    var selectedIndex = -1
    @JvmField
    var pendingIndex = -1

    /**
     * True until showMainPage gets past its view check, so onResume shows the main page only when
     * that has not happened yet.
     */
    private var needsRefresh = true

    /**
     * Asks the adapter's getItem for the fragment at the pager's current position and calls
     * refresh on it when it is Refreshable. With no view or no adapter, nothing happens.
     */
    override fun refresh() {
        _binding?.mostPagerNewHome?.let { viewPager ->
            with (viewPager.currentItem) {
                pagerAdapter?.getItem(this)?.let { fragment ->
                    if (fragment is Refreshable) {
                        fragment.refresh()
                    }
                }
            }
        }

    }

    fun loadTagList() {
        // Tied to viewLifecycleOwner so the observer goes away with the view. LiveDataObserver
        // fills the pager and its tab strip, notes the featured and newbie tabs for the main page,
        // and shows the empty layout on an error.
        val tagObserver = LiveDataObserver(this, 1)
        viewModel.getTagListLiveStream().observe(viewLifecycleOwner) {
            // Read before tagObserver handles the result, so it reflects only the child fragments
            // that existed beforehand.
            val showBadge = childFragmentManager.fragments.isEmpty()
            tagObserver.onChanged(it)
            // Only a successful result rebuilds the toolbar tabs. Any other result is handled by
            // tagObserver alone.
            if (it is Result.Success) binding.toolbar.initTab(it.data, showBadge = showBadge, allowSelection = true)
        }
    }

    /**
     * The reverse of showMainPage: the strip turns opaque, the pager can swipe and is shown, and
     * the main page container is taken out of layout.
     */
    fun hideMainPage() {
        with(binding) {
            toolbar.binding.tabStrip.apply {
                isTranslucent = false
                updateTranslucency()
                invalidate()
            }
            mostPagerNewHome.setCanScrollHorizontally(true)
            mostPagerNewHome.visible()
            mainpageFragment.gone()
        }
    }

    /**
     * Shows the empty layout with a retry button, inflating it on first use.
     */
    fun showEmptyLayout() {
        // A ViewStub can be inflated only once per view, so later calls on the same view just show
        // the stored layout; a recreated view still holds its stub and inflates it again.
        if (!::emptyLayout.isInitialized || binding.vsEmptyLayout.parent != null) {
            // Inflating replaces the stub in its parent, so a stub with a null parent has already
            // been inflated.
            binding.vsEmptyLayout
                    .inflate()
                    .let { stub ->
                        emptyLayout = stub as ViewGroup

                        // Each retry calls loadTagList, which builds a new LiveData and adds
                        // another observer for this view's lifecycle.
                        emptyLayout.findViewById<Button>(R.id.btnRetry).setOnClickListener {
                            loadTagList()
                        }
                    }
        }
        emptyLayout.visible()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment returns the root
        // itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Id of the next required child view; reported if it is missing
        var missingId = R.id.mainpage_fragment
        // Required children are looked up in order. The first missing one stops the chain, leaves
        // its id in missingId and falls through to the exception below.
        val mainpageFragment = ViewBindings.findChildViewById<FrameLayout>(view, R.id.mainpage_fragment)
        if (mainpageFragment != null) {
            missingId = R.id.mostPagerNewHome
            val mostPagerNewHome = ViewBindings.findChildViewById<DisableSwipeViewPager>(view, R.id.mostPagerNewHome)
            if (mostPagerNewHome != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<HomeToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    missingId = R.id.tvMaintenanceMessage
                    val tvMaintenanceMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvMaintenanceMessage)
                    if (tvMaintenanceMessage != null) {
                        missingId = R.id.vsEmptyLayout
                        val vsEmptyLayout = ViewBindings.findChildViewById<ViewStub>(view, R.id.vsEmptyLayout)
                        if (vsEmptyLayout != null) {
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root throws ClassCastException.
                            _binding = AchievementBoardBinding(view as ConstraintLayout, mainpageFragment,
                                    mostPagerNewHome, toolbar, tvMaintenanceMessage, vsEmptyLayout)
                            return binding.root
                        }
                    }
                }
            }
        }
        // Turns the id into its resource name, so the message names the view that was missing. For
        // example, if the toolbar is absent, missingId still holds R.id.toolbar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed hierarchy. From here until the next onCreateView, binding throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            showMainPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding.toolbar) {
            val titleTextColor = ContextCompat.getColor(requireContext(), R.color.blsColorTabLayoutTitle)
            val titleTextColorSelected = ContextCompat.getColor(requireContext(), R.color.blsColorTabLayoutTitleSelected)
            this.binding.tabStrip.apply {
                tabTextColor = titleTextColor
                selectedTabTextColor = titleTextColorSelected
                textAllCaps = false
                tabTypefaceStyle = 0
                updateTranslucency()
            }
            // A tap on the first tab returns to the main page; the strip has already turned the
            // pager to the tapped tab, so any other tab shows its own page.
            setTabOnClickListener {
                if (this@HomeFragment.binding.mostPagerNewHome.currentItem == 0) showMainPage() else hideMainPage()
            }
        }
        // Runs for every new view, because the previous view's observers were removed along with
        // it.
        loadTagList()
        // Each emission checks isAppUnderMaintenance on the toolbar and shows or hides the message
        // view to match. The emitted value itself is not read.
        viewModel.maintenanceDataProducer.observe(viewLifecycleOwner) {
            with (binding.toolbar) {
                if (isAppUnderMaintenance()) {
                    showMaintenanceMessage(this@HomeFragment.binding.tvMaintenanceMessage)
                } else {
                    hideMaintenanceMessage(this@HomeFragment.binding.tvMaintenanceMessage)
                }
            }
        }

        // Every new view starts on the main page, with the pager hidden behind it.
        showMainPage()
    }

    /**
     * Puts the main page in front: the strip turns translucent, the pager goes back to the first
     * tab without animation, and the pager stops swiping and becomes invisible while it keeps its
     * layout space.
     */
    private fun showMainPage() {
        // The view may already be gone when this is triggered
        if (view == null) return

        needsRefresh = false
        with(binding) {
            toolbar.binding.tabStrip.apply {
                isTranslucent = true
                updateTranslucency()
                invalidate()
            }
            mostPagerNewHome.setCurrentItem(0, false)
            mostPagerNewHome.setCanScrollHorizontally(false)
            mostPagerNewHome.invisible()
        }

        // The first call adds the fragment in a commit that runs asynchronously. Later calls only
        // make the container visible again after hideMainPage set it gone.
        if (mainFragment == null) {
            mainFragment = MainPageFragment()
            childFragmentManager.beginTransaction()
                    .add(R.id.mainpage_fragment, mainFragment!!)
                    .commit()
        } else {
            binding.mainpageFragment.visible()
        }
    }

    companion object {
        /**
         * The first tab, which stands for the main page. showMainPage and the tab listener compare
         * against the literal 0 for the same position.
         */
        const val INITIAL_TAB = 0
    }
}
