/*
 * Supplies the comparator that Camera2Controller.chooseOptimalSize uses to pick the supported size
 * nearest a target, measured as summed width and height difference.
 */
package app.camera

import android.annotation.TargetApi
import android.hardware.Camera
import android.os.Build
import android.util.Size
import java.util.Comparator

// Orders sizes by their distance to the target size; mode 0 compares camera2 sizes, any other mode legacy Camera.Size.
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class SizeDistanceComparator(val targetWidth: Int, val targetHeight: Int, val mode: Int) :
    Comparator<Any?> {
    /**
     * Casts by mode, so a wrong mode or mixed element types throws ClassCastException.
     */
    override fun compare(lhs: Any?, rhs: Any?): Int {
        var lhsDistance: Int
        var rhsDistance: Int
        when (mode) {
            0 -> {
                lhsDistance = sizeDistance(lhs as Size)
                rhsDistance = sizeDistance(rhs as Size)
            }
            else -> {
                lhsDistance = cameraSizeDistance(lhs as Camera.Size)
                rhsDistance = cameraSizeDistance(rhs as Camera.Size)
            }
        }
        // Negative when lhs is nearer: for target 1080x1440, 1080x1920 scores 480 and 1200x1600
        // scores 120+160=280, so comparing them gives 200 and 1200x1600 ranks first.
        return lhsDistance - rhsDistance
    }

    fun sizeDistance(size: Size): Int {
        return Math.abs(targetWidth - size.width) + Math.abs(
            targetHeight - size.height
        )
    }

    fun cameraSizeDistance(size: Camera.Size): Int {
        return Math.abs(targetWidth - size.width) + Math.abs(targetHeight - size.height)
    }

}
