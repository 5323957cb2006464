/*
 * Shows one NotificationsFragment per NotifyType constant, in declaration order, inside a
 * ViewPager2 with matching tabs. Each fragment receives its type under "noti_type". A tab reads
 * home_notify_you for YOU and home_notify_following for every other constant, so adding a constant
 * adds a page labelled as following.
 */
package sg.galreno.klive.screen.notificationscreen

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.notification.BackPressedAction
import app.notification3.NotificationsFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.knockknock.live.R
import com.knockknock.live.databinding.ActivityNotificationBinding
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.request.NotifyType

/**
 * The notification list in two tabs: what was sent to me (YOU) and what the people I follow
 * received (FOLLOWING), each a NotificationsFragment.
 */
class NotificationActivity : BaseDrMaviActivity() {
    lateinit var binding: ActivityNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val back = BackPressedAction(this)
        binding.btnBack.setOnClickListener { back() }
        val types = NotifyType.values()
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = types.size

            // FragmentStateAdapter may recreate a page's fragment, so the type is passed through
            // arguments, which survive recreation.
            override fun createFragment(position: Int): Fragment =
                NotificationsFragment().apply { arguments = bundleOf("noti_type" to types[position]) }
        }
        // attach must come after the pager has its adapter, because TabLayoutMediator refuses to
        // attach to a pager without one.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.setText(if (types[position] == NotifyType.YOU) R.string.home_notify_you else R.string.home_notify_following)
        }.attach()
    }
}
