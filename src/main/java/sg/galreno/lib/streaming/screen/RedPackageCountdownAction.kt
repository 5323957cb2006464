/*
 * Sets the gap height of the red-package counter on the host controls, picking the height from the
 * type and the countdownTime value.
 */
package sg.galreno.lib.streaming.screen

import util.DimensionUtils
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.screen.redPackage.countdown.RedPackageCounterView

class RedPackageCountdownAction(
    private val activity: BeDrabeVanActivity
) : Function2<Int, Int, Unit> {
    override fun invoke(type: Int, countdownTime: Int) {
        val dealBinding = activity.binding;
        // Does nothing when the binding or the host controllers are absent.
        if (dealBinding != null) {
            val controllers = dealBinding.hostControllers as BlsDrabeVanScreenControllers?;
            if (controllers != null) {
                if (type == 0) {
                    // Type 0 subtracts 60dp from countdownTime; on a 3x screen, 300 minus 180 px
                    // gives 120. Any other type uses a fixed 30dp.
                    controllers.binding.blsRedPackageCounter.setGapHeight(countdownTime - DimensionUtils.dpToPx(60));
                } else {
                    controllers.binding.blsRedPackageCounter.setGapHeight(DimensionUtils.dpToPx(30));
                }
            }
        }
    }
}
