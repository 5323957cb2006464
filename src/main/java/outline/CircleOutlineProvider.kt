/*
 * Gives an oval outline from (0,0) to viewSize on both axes, sized from the constructor's view
 * rather than the one passed to getOutline; a null outline is skipped.
 */
package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import sg.galreno.lib.core.view.CircularImageView

class CircleOutlineProvider(val view: CircularImageView) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setOval(0, 0, this.view.viewSize, this.view.viewSize)
    }
}
