package app.data

import com.google.android.material.tabs.TabLayoutMediator

/** Tab strategies shared by the tab bars. */
object TabStrategies {
    /** Leaves each tab as it is; the home bar sets its icon views afterwards. */
    @JvmField
    val UNCHANGED = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
}
