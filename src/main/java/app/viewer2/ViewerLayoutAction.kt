/*
 * Passes each x and y pair it receives to the controllers to reposition the red package counter.
 */
package app.viewer2

import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers

class ViewerLayoutAction(private val controllers: BlsLiveViewerScreenControllers) : (Int, Int) -> Unit {
    override fun invoke(x: Int, y: Int) {
        controllers.updateRedPackageCounterPosition(x, y)
    }
}
