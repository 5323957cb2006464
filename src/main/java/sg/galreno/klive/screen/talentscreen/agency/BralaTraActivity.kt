/*
 * Hosts one fragment under a toolbar. On first creation it reads the status extra and puts either
 * the sign-up fragment or the settings fragment into the content frame. The binding groups the
 * root, the content frame, the toolbar and the title view that it finds in the inflated layout.
 */
package sg.galreno.klive.screen.talentscreen.agency

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.talent.BralaTraFragment
import app.talent.BralaTraSettingsFragment
import app.ui.binding.MixedLayoutBinding2
import com.knockknock.live.R
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.talent.BralaTraStatus

/**
 * The talent-agency screen: the sign-up form while there is no application ("ARG_STATUS" null),
 * else the application's status. A submitted form switches to the pending status.
 */
class BralaTraActivity : BaseDrMaviActivity() {

    lateinit var binding: MixedLayoutBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brala_tra)
        binding = MixedLayoutBinding2(
            findViewById<ConstraintLayout>(R.id.bralaTraRoot),
            findViewById<FrameLayout>(R.id.flContent),
            findViewById<CustomToolbar>(R.id.bralaTraToolbar),
            findViewById<TextView>(R.id.tvBralaTraTitle)
        )
        (binding.secondView as CustomToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
            setCenterTitle(R.string.talent_agency)
        }
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // already in the frame, and replacing it again would drop that fragment and its state for
        // a new one.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val status = intent.getSerializableExtra("ARG_STATUS") as? BralaTraStatus
            // The as? cast turns a missing extra, or one of another type, into null, which leads
            // to BralaTraFragment; any status goes to newInstance with true.
            val fragment = if (status == null) BralaTraFragment() else BralaTraSettingsFragment.newInstance(true, status)
            supportFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit()
        }
    }
}
