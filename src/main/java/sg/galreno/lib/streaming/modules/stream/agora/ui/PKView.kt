/*
 * Hosts one video surface for a PK session. attachRemoteUser records a uid, creates an engine
 * renderer view on first use and binds that uid's remote video to it unless the uid is the local
 * user's or the owner's; setupRendererView instead adopts an existing SurfaceView. The engine
 * handles come from the application's stream server and are set only by the single-argument
 * constructor, which attachRemoteUser needs.
 */
package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.agora.RtcEngineThread
import app.logging3.Logger2
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import sg.galreno.lib.streaming.StreamingApplication

class PKView : FrameLayout {
    var surfaceView: SurfaceView? = null
    var ownerUserId = 0

    var attachedUid = 0
    var attachedUserName = ""
        private set
    var attachedDisplayName = ""
        private set
    var onUserNameClicked: ((View,String) -> Unit)? = null

    private lateinit var workerThread: RtcEngineThread

    private lateinit var rtcEngine: RtcEngine


    fun attachRemoteUser(uid: Int) {
        attachedUid = uid

        // Created once and reused; a surface adopted through setupRendererView also skips this.
        // Index 0 puts it first among the children.
        if (surfaceView == null) {
            System.loadLibrary("agora-rtc-sdk")
              val mSurfaceView = RtcEngine.CreateRendererView(context.applicationContext)!!
            mSurfaceView.setZOrderOnTop(true) // on the top
            mSurfaceView.setZOrderMediaOverlay(true)
            surfaceView = mSurfaceView

            addView(mSurfaceView, 0)
            Logger2.log("setupRendererView | $surfaceView")
        }

        // Only remote users other than the local one and the owner get a remote video canvas
        if (workerThread.engineConfig.uid != attachedUid
            && attachedUid != ownerUserId
        ) {
            // RENDER_MODE_HIDDEN fills the view and crops the overflow. With local uid 5 and
            // ownerUserId 7, uids 5 and 7 only get the surface, while 9 also gets a remote canvas.
            rtcEngine.setupRemoteVideo( VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
            Logger2.log("render remote view | userId = $uid")
        }
    }

    fun setupRendererView(surfaceView: SurfaceView) {
        (surfaceView.parent as? ViewGroup)?.removeView(surfaceView)
        this.surfaceView = surfaceView

        addView(surfaceView, 0)
    }

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet)

    constructor(context: Context) : super(context) {
        if (!::workerThread.isInitialized) {
            //Start stream service
            (context.applicationContext as StreamingApplication).startStreamServer()
            val engineThread
                    = (context.applicationContext as StreamingApplication).getStreamServer()!!
            workerThread = engineThread
            rtcEngine = workerThread.engine!!
        }
    }
}
