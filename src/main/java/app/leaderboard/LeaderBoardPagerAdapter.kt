/*
 * Supplies exactly two pages. Position 0 is an ObvoMexFragment given the user id and the
 * simple-layout flag, and any other position is a LeaderBoardParentFragment.
 */
package app.leaderboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.galsazo.ObvoMexFragment

class LeaderBoardPagerAdapter(private val userId: Int, fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                ObvoMexFragment().apply {
                    arguments = Bundle().apply {
                        // The argument keys must match the ones ObvoMexFragment reads.
                        putInt("ARG_USER_ID", userId)
                        putBoolean("ARG_IS_SIMPLE_LAYOUT", true)
                    }
                }
            }
            else -> {
                LeaderBoardParentFragment()
            }
        }

    }
}
