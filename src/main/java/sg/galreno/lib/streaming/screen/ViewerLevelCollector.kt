/*
 * Merges fetched user levels into the viewer models, then refreshes the viewer list on the host
 * controls. On success, each viewer is matched by userName and gets its level and VIP level set in
 * place. A Loading result changes nothing, while Success and any other result both redraw the
 * list. In PK mode, the host and the opponent are removed through IsSelfUserPredicate before the
 * adapter receives the list.
 */
package sg.galreno.lib.streaming.screen

import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import sg.galreno.lib.streaming.customview.RecyclerViewFadingLayout
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.UserLevelModel
import sg.galreno.lib.streaming.model.UserModel

class ViewerLevelCollector(
    private val viewers: List<UserModel>,
    private val activity: BeDrabeVanActivity
) : FlowCollector<Result<List<UserLevelModel>>> {

    override suspend fun emit(value: Result<List<UserLevelModel>>) {
        if (value is Result.Success) {
            val result = value
            val userViewer = viewers
            val viewerIterator = userViewer.iterator()

            while (viewerIterator.hasNext()) {
                val viewer = viewerIterator.next()
                val data = result.data
                val levels = data
                // firstOrNull scans the levels once per viewer. With duplicate names the first
                // level wins, and a viewer with no match keeps its old values.
                val level = levels.firstOrNull { viewer.userName == it.userName }
                if (level != null) {
                    viewer.level = level.userLevel
                    viewer.levelVip = level.userVipLevel
                }
            }
        }

        if (value !is Result.Loading) {
            // The copy means the removal below leaves the viewers list itself untouched.
            val listUser = viewers.toMutableList()

            // In PK mode the opponent and the host are not shown as viewers
            if (activity.streamViewModel.isInPkMode()) {
                listUser.removeAll(IsSelfUserPredicate(activity))
            }

            val dealBinding = activity.binding
            if (dealBinding != null) {
                val controllers = dealBinding.hostControllers as BlsDrabeVanScreenControllers?
                if (controllers != null) {
                    val adapter = controllers.watcherAdapter
                    if (adapter != null) {
                        val rv = controllers.topBinding.viewerList as RecyclerViewFadingLayout
                        adapter.addViewers(rv, listUser)
                    }

                    // Runs even when the adapter is null.
                    controllers.updateInviteButtonVisibility()
                }
            }
        }
    }

}
