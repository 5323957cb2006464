package app.drabevan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import sg.galreno.lib.streaming.customview.liveStream.BlsMessageVipJoinTopLayout
import java.lang.ref.WeakReference

/** When a VIP entrance banner has faded out, it leaves the layout and the next queued entrance shows. */
class VipJoinEndListener(
    private val layout: BlsMessageVipJoinTopLayout,
    private val banner: WeakReference<View>,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        BlsMessageVipJoinTopLayout.dismissFrame(layout, banner)
    }
}
