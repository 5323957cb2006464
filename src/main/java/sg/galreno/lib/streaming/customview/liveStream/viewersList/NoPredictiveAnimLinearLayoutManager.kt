/*
 * Supplies a linear RecyclerView layout that opts out of predictive item animations.
 */
package sg.galreno.lib.streaming.customview.liveStream.viewersList

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NoPredictiveAnimLinearLayoutManager (context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive animations need.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
