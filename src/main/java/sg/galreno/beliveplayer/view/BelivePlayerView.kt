/*
 * Extends PlayerView to report controller visibility and to make showing the controller depend on
 * SessionState. It registers itself as its own controller visibility listener, stores whether the
 * controller is visible, and forwards that to an optional ControllerStateCallback such as
 * BelivePlayerPreview.
 */
package sg.galreno.beliveplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import session.SessionState

class BelivePlayerView : PlayerView, PlayerControlView.VisibilityListener {

    private var controllerVisible = false

    private var controllerStateCallback: ControllerStateCallback? = null

    interface TouchEventListener

    interface ControllerStateCallback {

        fun onControllerStateChanged(visible: Boolean)
    }

    constructor(context: Context, attrs: AttributeSet) : this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setControllerVisibilityListener(this)
    }

    /**
     * VISIBLE gives true and any other value gives false; nothing is forwarded until a callback is
     * set.
     */
    override fun onVisibilityChange(visibility: Int) {
        controllerVisible = visibility == View.VISIBLE
        controllerStateCallback?.onControllerStateChanged(controllerVisible)

    }

    fun setOnTouchEvent(onTouchEvent: TouchEventListener) {

    }



    /**
     * Shows or hides only while SessionState.enabled is false; while it is true, both overrides do
     * nothing.
     */
    override fun showController() {
        if (!SessionState.enabled)
            super.showController()
    }

    override fun hideController() {
        if (!SessionState.enabled)
            super.hideController()
    }

    fun setControllerStateCallback(callback: ControllerStateCallback) {
        this.controllerStateCallback = callback
    }
}
