/*
 * Hosts ObvoMexFragment in the profile container under a toolbar. The fragment gets the user id
 * from the intent and false for the simple-layout flag.
 */
package sg.galreno.klive.screen.topfanscreen

import android.os.Bundle
import androidx.core.os.bundleOf
import app.galsazo.ObvoMexFragment
import app.obvomex.OnBackPressedAction
import com.knockknock.live.R
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The top fans of one user (extra ARG_USER_ID), as a full screen with pull-to-refresh.
 */
class ObvoMexActivity : BaseDrMaviActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_container)
        findViewById<CustomToolbar>(R.id.profileToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, OnBackPressedAction(this@ObvoMexActivity))
            setCenterTitle(R.string.profile_gold_fans)
        }
        // Only on first creation; after recreation the fragment manager restores the fragment
        // together with its arguments.
        if (savedInstanceState == null) {
            val fragment = ObvoMexFragment().apply {
                // If there is no ARG_USER_ID extra, the fragment gets user id 0.
                arguments = bundleOf(
                    "ARG_USER_ID" to intent.getIntExtra("ARG_USER_ID", 0),
                    "ARG_IS_SIMPLE_LAYOUT" to false,
                )
            }
            supportFragmentManager.beginTransaction().replace(R.id.profileContainer, fragment).commit()
        }
    }
}
