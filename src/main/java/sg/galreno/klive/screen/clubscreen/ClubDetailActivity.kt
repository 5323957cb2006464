/*
 * Shows one club, with one tab for its description and one for its live streams. onCreate binds
 * the views, observes the club result with a ResultObserver and asks the view model for the club
 * whose id is in "key_club". clubModel hands out the club field, which stays null until something
 * assigns it. ClubPagerAdapter needs a non-null club, so it can only be built once the club is
 * known.
 */
package sg.galreno.klive.screen.clubscreen

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.club2.ClubDescriptionFragment
import app.club2.ClubDetailViewModel
import app.club2.ClubModelProvider
import app.home.feed.ChildHomeFragment
import app.observers.ResultObserver
import app.ui.binding.MixedLayoutBinding2
import home.HomeScreenCallbacks
import sg.galreno.lib.core.view.TabLayoutEx
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.request.ClubsDetailRequest

/**
 * One club ("key_club" is its id): its description and its live streams, one tab each. It hosts
 * the live tab's ChildHomeFragment as Home does.
 */
class ClubDetailActivity : BaseDrMaviActivity(), ClubModelProvider, HomeScreenCallbacks {

    private val viewModel: ClubDetailViewModel by viewModel()

    lateinit var binding: MixedLayoutBinding2
    @JvmField var club: ClubModel? = null

    override val clubModel: ClubModel?
        get() = club

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_detail)
        binding = MixedLayoutBinding2(
            findViewById<ConstraintLayout>(R.id.clubDetailRoot),
            findViewById<TabLayoutEx>(R.id.clubDetailTabs),
            findViewById<CustomToolbar>(R.id.clubDetailToolbar),
            findViewById<ViewPager2>(R.id.clubDetailPager)
        )
        viewModel.clubLiveData.observe(this, ResultObserver(this))
        // A missing "key_club" falls back to defaultIndex, a companion field shared by every
        // instance and 0 unless changed.
        viewModel.getClubDetail(ClubsDetailRequest(intent.getIntExtra("key_club", defaultIndex)))
    }

    /**
     * Makes the given toolbar this activity's action bar.
     */
    fun setToolbar(toolbar: CustomToolbar) = setSupportActionBar(toolbar)

    fun getActionBarCompat(): ActionBar? = supportActionBar

    /** Tab 0 describes the club, tab 1 lists its live streams (the club tag's, -3, of this club). */
    class ClubPagerAdapter(activity: FragmentActivity, private val owner: ClubDetailActivity, private val club: ClubModel) :
        FragmentStateAdapter(activity) {
        /**
         * The count is fixed at two, so createFragment is only asked for positions 0 and 1, and
         * position 1 takes the else branch.
         */
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0) ClubDescriptionFragment() else ChildHomeFragment.newInstance(-3, club.clubId, club.name)
    }

    companion object {
        @JvmField var defaultIndex = 0
    }
}
