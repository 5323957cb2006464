/*
 * One-shot layout listener that, after the next layout pass, resets the crop controller's
 * transformation, optionally rescales it to the default zoom, and redraws.
 */
package crop

import android.view.View
import sg.galreno.klive.customizedView.cropImageView.CropLayout
import zoom.ZoomLevel

internal class CropResetListener(
    private val layout: CropLayout,
    private val restoreScale: Boolean
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters first so the reset happens once per registration, not on every later layout.
        view.removeOnLayoutChangeListener(this)

        layout.controller?.transformation?.reset()
        if (restoreScale) {
            layout.controller?.transformation?.scaleTo(ZoomLevel.Defaults.scale)
        }
        layout.controller?.update()
    }
}
