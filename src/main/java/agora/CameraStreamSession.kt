package agora

import android.opengl.GLSurfaceView
import app.agora.RtcEngineThread
import app.stream.BeautyStreamer
import app.stream.StreamerController
import com.ksyun.media.streamer.encoder.ImgTexToBuf

class CameraStreamSession(
    val streamConfig: BeautyStreamer, val engineHolder: RtcEngineThread,
    val stateHolder: StreamerController, val cameraView: GLSurfaceView,
    val sourceTag: String, val sourceIndex: Int,
) {
    var videoSource = AgoraPublisher()
    var texToBuf = ImgTexToBuf(streamConfig.glRender)
    var pendingCount = 0

    /**
     * Requires engineHolder.engine to be non-null at construction. Registers the publisher, then
     * enables external push-mode video without textures.
     */
    init {
        engineHolder.engine!!.setVideoSource(videoSource)
        engineHolder.engine!!.setExternalVideoSource(true, false, true)
    }
}
