/*
 * Shows two lists in a ViewPager2, each a SubscribersFragment built from its page position. Each
 * of the two tab views hands the binding and a fixed page index to a TabSwitchListener. The back
 * button runs a BackPressedAction that is bound to this activity.
 */
package sg.galreno.klive.screen.subscription.subscribers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.listeners.BackPressedAction
import app.listeners.SubscribersFragment
import app.listeners.TabSwitchListener
import app.ui.binding.SubscribersBinding
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The creator's subscribers (tab 0) and the users they subscribe to (tab 1), one list each.
 */
class SubscribersActivity : BaseDrMaviActivity() {

    lateinit var binding: SubscribersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscribersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Two pages, so positions 0 and 1 match the indexes given to the tab listeners below;
            // a third page would also need its own tab and listener.
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment = SubscribersFragment.newInstance(position)
        }
        binding.tabSubscribers.setOnClickListener(TabSwitchListener(binding, 0))
        binding.tabSubscribed.setOnClickListener(TabSwitchListener(binding, 1))
        val back = BackPressedAction(this)
        binding.btnBack.setOnClickListener { back() }
    }
}
