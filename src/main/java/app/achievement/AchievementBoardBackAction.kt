package app.achievement

import sg.galreno.klive.screen.achievementbroad.AchievementBoardActivity

/**
 * Navigates back from the achievement board.
 */
class AchievementBoardBackAction(val activity: AchievementBoardActivity) : () -> Unit {

    /**
     * Closes the board through the activity's normal back handling.
     */
    override fun invoke() {
        activity.onBackPressed()
    }
}
