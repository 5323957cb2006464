/*
 * Shows a pager with one FollowersFragment for each FollowListType value, built with that type's
 * value. TabLayoutMediator ties the tab strip to the pager and labels each tab.
 */
package sg.galreno.klive.screen.followerscreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.followers.FollowTabBackAction
import app.followers.FollowersFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The signed-in user's followers and followings, one tab each.
 */
class FollowTabActivity : BaseDrMaviActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_tabs)
        findViewById<CustomToolbar>(R.id.tabsToolbar).setLeftActionIcon(R.drawable.ic_toolbar_back, FollowTabBackAction(this))
        val pager = findViewById<ViewPager2>(R.id.tabsPager)
        val types = FollowersActivity.FollowListType.values()
        pager.adapter = object : FragmentStateAdapter(this) {
            // The tab count is the enum's size, so a new FollowListType adds a tab.
            override fun getItemCount() = types.size
            // The position indexes the enum, so tab order follows declaration order.
            override fun createFragment(position: Int): Fragment = FollowersFragment.newInstance(types[position].value)
        }
        // Only FOLLOWER gets the followers title; every other type is labelled as following.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabsStrip), pager) { tab, position ->
            tab.setText(if (types[position] == FollowersActivity.FollowListType.FOLLOWER) R.string.profile_followers else R.string.profile_following)
        }.attach()
    }
}
