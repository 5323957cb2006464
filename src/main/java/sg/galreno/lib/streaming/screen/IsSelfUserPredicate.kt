/*
 * Predicate that matches a user whose userName equals the PK opponent's or the host's;
 * ViewerLevelCollector uses it to drop those users from the viewer list.
 */
package sg.galreno.lib.streaming.screen

import sg.galreno.lib.streaming.model.UserModel

class IsSelfUserPredicate(
    private val activity: BeDrabeVanActivity
): Function1<UserModel, Boolean> {
    override fun invoke(model: UserModel): Boolean {
        val userName = model.userName
        val config = activity.streamViewModel.pkConfig
        // With no pk config, the safe call gives null, so a non-null name can match only the host.
        return userName == config?.opponentUserName ||
            model.userName == activity.streamViewModel.hostUsername
    }
}
