/*
 * Sizes the view behind the binding's hintText once, after its first layout change, to a 3:4
 * height capped by the panel's preview height.
 */
package postfilter

import android.view.View
import sg.galreno.lib.streaming.customview.beautyPanel.BlsBeautyAdjustmentPanel

class PreviewLayoutListener(private val fragment: PostFilterFragment) : View.OnLayoutChangeListener {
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
        // Removed first, so the resize runs only once.
        view.removeOnLayoutChangeListener(this)

        val container = fragment.binding!!.hintText as View
        val params = container.layoutParams
        val panel = fragment.binding!!.coverImage as BlsBeautyAdjustmentPanel
        val previewHeight = panel.previewHeight
        // A width of 900 gives 1200, and a preview height of 1000 would win over that.
        val expectedHeight = 4 * container.width / 3
        params.height = minOf(previewHeight, expectedHeight)
        container.layoutParams = params
    }
}
