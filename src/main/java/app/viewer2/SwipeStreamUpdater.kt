/*
 * Fills the view model's swipeStreamData from the PK config and does nothing when there is no
 * config.
 */
package app.viewer2

import kotlin.jvm.internal.Lambda
import sg.galreno.lib.streaming.model.SwipeStreamUIModel

class SwipeStreamUpdater(
    private val host: ViewerFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val vm = host.viewModel
        val args = host.arguments
        val vSlug = args?.getString("PARENT_EXTRAS_SLUG")
        val pk = vm.pkConfig ?: return
        // True when the fragment was opened on the rival's slug; in that case both the current
        // slug and the current image go out as null.
        val vcIdCurrent = vSlug == pk.opponentSlug
        val vcIdNext = pk.opponentAvatarUrl ?: ""
        val currentModel = vm.currentStream
        val id = if (!vcIdCurrent && currentModel != null) currentModel.slug else null
        val vcIdSlug = if (vcIdCurrent) null else vm.currentStream?.publisher?.userImage
        vm.swipeStreamData.setValue(SwipeStreamUIModel(pk.opponentSlug, vcIdNext, id, vcIdSlug))
    }
}
