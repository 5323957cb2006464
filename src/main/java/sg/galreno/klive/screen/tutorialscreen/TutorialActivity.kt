package sg.galreno.klive.screen.tutorialscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.tutorial.TutorialPagerListener
import app.navigation2.AppNavigator
import app.tutorial2.BannerPagerAdapter
import com.knockknock.live.R
import org.koin.android.ext.android.get
import sg.galreno.klive.common.view.SwipeOutViewPager
import sg.galreno.lib.streaming.data.PreferenceStorage

/**
 * The onboarding tutorial a new install sees once: its pages in a pager; swiping out past the last
 * page marks it seen and opens log-in.
 */
class TutorialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        val pager = findViewById<SwipeOutViewPager>(R.id.vpTutorial)
        pager.adapter = BannerPagerAdapter(BannerPagerAdapter.MODE_IMAGES)
        pager.setOnSwipeOutListener(TutorialPagerListener(this))
    }

    fun close() {
        get<PreferenceStorage>().tutorialShown = true
        get<AppNavigator>().openLoginScreen(this, true, false)
        finish()
    }
}
