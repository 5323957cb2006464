/*
 * Dialog fragment that shows leaderboard rankings in tabbed pages and passes a tapped fan's id,
 * name and picture to a FanActionListener, skipping the current user. newInstance stores the user
 * id in the arguments and sets the listener. showDialog adds the dialog under its class name,
 * which is the tag dismissIfShowing looks up. Views are bound by hand in onCreateView, then
 * onViewCreated wires up the pager, adapter and tabs.
 */
package app.galsazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ProgressFragment
import app.leaderboard.InstreamLeaderBoardRankingFragment
import app.leaderboard.LeaderBoardPagerAdapter
import app.listeners.ActionListener
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import app.inject.ViewModelSupport
import java.lang.ref.WeakReference
import sg.galreno.lib.core.view.TabLayoutEx
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.model.ObvoMexModel
import views.ViewFinder as ViewLookup

class ObvoMexDialog : ProgressFragment(),
    InstreamLeaderBoardRankingFragment.RankingListener,
    ObvoMexFragment.OnObvoMexListener {

    companion object {

        const val NO_ARG = 0

        @JvmStatic
        fun newInstance(userId: Int, listener: FanActionListener): ObvoMexDialog {
            return ObvoMexDialog().also {
                it.arguments = Bundle().apply {
                    putInt("ARG_USER_ID", userId)
                }
                it.listener = listener
            }
        }

        @JvmStatic
        fun dismissIfShowing(fm: FragmentManager) {
            (fm.findFragmentByTag(ObvoMexDialog::class.java.name) as? ObvoMexDialog)?.also {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Stays zero until onViewCreated reads ARG_USER_ID, and stays zero if the arguments are
     * missing.
     */
    var userId: Int = 0
    private lateinit var leaderboardPagerAdapter: LeaderBoardPagerAdapter
    var listener: FanActionListener? = null

    /**
     * Null outside the view lifecycle; the !! uses in onViewCreated rely on onCreateView having
     * set it.
     */
    private var binding: TabPagerBinding? = null
    /**
     * Reads resources on first use, so the first read must happen while the fragment is attached.
     */
    val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.bls_overview_tabs) }

    override fun getStyleResId(): Int? = R.style.DialogSlideToUpAnim
    override fun getLayoutId() = R.layout.bls_obvomex_dialog
    override fun shouldDim() = false

    private val weakSelf = WeakReference(this)

    /**
     * Built on first access with no locking, so it should be read from one thread only.
     */
    private val viewModel: ObvoMexDialogViewModel
            by lazy(LazyThreadSafetyMode.NONE) {
                ViewModelSupport.getViewModel(
                    this,
                    ObvoMexDialogViewModel::class,
                    null,
                    null
                )
            }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance was not built by newInstance and has no listener, so it is dismissed
        // instead of being shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_obvomex_dialog, container, false)
        // Look up the required child views and report the first one that is missing
        var missingId = R.id.tabLayout
        val tabLayout = ViewLookup.findChildViewById<TabLayoutEx>(view, R.id.tabLayout)
        if (tabLayout != null) {
            // The tab layout was found, so any failure from here on names the pager instead.
            missingId = R.id.viewPager
            val pager = ViewLookup.findChildViewById<ViewPager2>(view, R.id.viewPager)
            if (pager != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val tabPagerBinding = TabPagerBinding(view as ConstraintLayout, tabLayout, pager, 2)
                binding = tabPagerBinding
                return tabPagerBinding.rootLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userId = arguments?.getInt("ARG_USER_ID") ?: 0

        weakSelf.get()?.also {
            leaderboardPagerAdapter = LeaderBoardPagerAdapter(userId, it)

            //--View Pager
            binding!!.pager.apply {
                adapter = leaderboardPagerAdapter
                // Swiping is turned off, so pages change only through the tabs that the mediator
                // links to the pager.
                isUserInputEnabled = false
                // Keeps one page on each side of the current page built.
                offscreenPageLimit = 1
            }

            //--tab layout
            TabLayoutMediator(
                binding!!.tabLayout, binding!!.pager, ActionListener(this)
            ).attach()
        }

        // A tap that reaches the root without being consumed by a child view closes the dialog.
        binding!!.rootLayout.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onObvoMexClick(position: Int, model: ObvoMexModel) {
        // Entries for which isCurrentUser is true are ignored; all others go to the listener.
        if (viewModel.isCurrentUser(model.userId)) {
            return
        }
        listener?.onFanSelected(model.userId, model.userName.toString(), model.userImage.toString())
    }

    override fun showUserProfile(position: Int, model: LeaderBoardRankingModel) {
        // Applies the same rule as onObvoMexClick, here to leaderboard rows.
        if (viewModel.isCurrentUser(model.userId)) {
            return
        }
        listener?.onFanSelected(model.userId, model.userName.toString(), model.userImage.toString())
    }

    fun showDialog(fm: FragmentManager) {
        super.show(fm, ObvoMexDialog::class.java.name)
    }

    interface FanActionListener {
        fun onFanSelected(userId: Int, fanName: String, fanPicture: String)
    }
}
