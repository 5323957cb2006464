package viewstub

import android.view.View
import android.view.ViewStub
import app.ui.binding.DealProductBinding
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/**
 * Binds the host screen's gift animation stub once it is inflated: the inflated gift animation view
 * becomes the controls' animationBinding.
 */
class AnnouncementStubListener(private val controllers: BlsDrabeVanScreenControllers) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        controllers.animationBinding = DealProductBinding(inflated, inflated)
    }
}
