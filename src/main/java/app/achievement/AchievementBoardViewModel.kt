/*
 * View model for the achievement board; userId starts as the current user's id.
 */
package app.achievement

import app.redeem.AppLayerViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class AchievementBoardViewModel(val appLayerRepository: AppLayerRepository) :
    AppLayerViewModel(appLayerRepository) {
    /** User who achieved achievement  */
    var userId = currentUserId

}
