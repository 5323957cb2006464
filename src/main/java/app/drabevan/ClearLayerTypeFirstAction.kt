/*
 * Invoking it resets the controllers' layer type to View.LAYER_TYPE_NONE, passing no paint.
 */
package app.drabevan

import android.view.View
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers

class ClearLayerTypeFirstAction(
    private val controllers: BlsLiveViewerScreenControllers,
) : () -> Unit {
    override fun invoke() {
        controllers.setLayerType(View.LAYER_TYPE_NONE, null)
    }
}
