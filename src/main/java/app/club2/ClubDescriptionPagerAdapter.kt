/*
 * Supplies the two pages of the club description pager, creating a new fragment for each position
 * the pager requests.
 */
package app.club2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.event.description.EventDescriptionContainerFragment
import leaderboard.EventLeaderboardFragment

class ClubDescriptionPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 yields the leaderboard; getItemCount of 2 limits positions to
        // 0 and 1.
        return when (position) {

            0 -> EventDescriptionContainerFragment()
            else -> EventLeaderboardFragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
