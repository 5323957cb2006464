/*
 * Supplies a ViewPager2 with one fragment per item and chooses the fragment kind by mode. The
 * primary constructor keeps mode 1 and pages the given data as PrivilegeModel items into
 * VipDetailFragment. The secondary constructor sets the mode and builds a fixed list of user
 * types: [1, 0], or [1, 0, 2] for mode 2. Mode 0 builds EventLeaderboardChildFragment under
 * "key_user_type"; any other mode builds InstreamLeaderBoardRankingFragment under "userType".
 */
package leaderboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.leaderboard.InstreamLeaderBoardRankingFragment
import sg.galreno.lib.streaming.model.PrivilegeModel
import vip.VipDetailFragment

class TabPagerAdapter(val data: List<Any>, fragment: Fragment) : FragmentStateAdapter(fragment) {

    private var mode = 1
    private var items: List<Any> = data


    constructor(fragment: Fragment, mode: Int) : this(listOf(), fragment) {
        this.mode = mode
        items = if (mode == 2) {
            mutableListOf(1,0,2)
        } else {
            mutableListOf(1,0)
        }
    }

    /**
     * Every mode pages every item.
     */
    override fun getItemCount(): Int {
        if (mode ==1) return items.size
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (mode) {
            0 -> {
                // With the fixed list, position 0 gives user type 1 and position 1 gives user type
                // 0.
                val item = items[position]
                EventLeaderboardChildFragment().apply {
                    arguments = Bundle().apply {
                        putInt("key_user_type", item as Int)
                    }
                }
            }
            1 -> {
                val item = items[position]
                VipDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("vip_model", item as PrivilegeModel)
                    }
                }
            }
            else -> {
                val item = items[position]
                InstreamLeaderBoardRankingFragment().apply {
                    arguments = Bundle().apply {
                        putInt("userType", item as Int)
                    }
                }
            }
        }
    }

}
