package sg.galreno.klive.screen.tutorialscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.tutorial.TutorialPagerListener
import app.tutorial2.BannerPagerAdapter
import com.knockknock.live.R
import sg.galreno.klive.common.view.SwipeOutViewPager

/**
 * The onboarding tutorial: its pages in a pager; swiping out past the last page closes it.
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
        finish()
    }
}
