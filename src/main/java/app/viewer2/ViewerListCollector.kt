/*
 * Collects level lookups for a viewer list. On success it copies levels onto matching users. On
 * any result that is not Loading, it sends a copy of the list to the screen controllers, reordered
 * first while in PK mode.
 */
package app.viewer2

import app.result.Result
import collections.ListUtils
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.UserLevelModel
import sg.galreno.lib.streaming.model.UserModel

class ViewerListCollector(
    private val rawList: List<UserModel>,
    private val fragment: ViewerFragment
) : FlowCollector<Result<List<UserLevelModel>>> {

    override suspend fun emit(value: Result<List<UserLevelModel>>) {
        if (value is Result.Success) {
            // Users are matched by userName, and the first match wins. Unmatched users keep their
            // levels. The objects in rawList are changed in place.
            for (result in rawList) {
                // Enrich Viewer List with levels
                value.data.firstOrNull { item -> item.userName == result.userName }?.let { item ->
                    result.level = item.userLevel
                    result.levelVip = item.userVipLevel
                }
            }
        }

        // A failed result still shows the list, just without new levels.
        if (value !is Result.Loading) {
            val viewerList = ListUtils.copy(rawList)

            if (fragment.viewModel.isInPkMode()) {
                // The predicate matches the PK opponent or the host by userName.
                viewerList.moveFirst { u -> u.userName == fragment.viewModel.pkConfig?.opponentUserName || u.userName == fragment.viewModel.hostUsername }
            }

            fragment.screenControllers?.setViewerList(viewerList)
        }
    }
}
