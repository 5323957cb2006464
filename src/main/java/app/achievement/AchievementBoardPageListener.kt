package app.achievement

import app.callback.SeekListener
import sg.galreno.klive.screen.achievementbroad.AchievementBoardActivity

/**
 * Loads the achievements for the selected position, passed on as a one-based page number.
 */
class AchievementBoardPageListener(
    val activity: AchievementBoardActivity
) : SeekListener {

    override fun onSeek(position: Int) {
        // Seek positions are zero-based but pages are one-based, so position 0 loads page 1.
        activity.loadAchievementPage(position + 1)
    }

}
