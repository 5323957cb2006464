/*
 * Pairs a beauty streamer with an Agora engine, registering a new AgoraPublisher as the engine's
 * video source at construction.
 */
package agora

import android.opengl.GLSurfaceView
import app.agora.RtcEngineThread
import app.stream.BeautyStreamer
import app.stream.StreamerController
import com.ksyun.media.streamer.encoder.ImgTexToBuf

class CameraStreamSession(
    val ksyStreamer: BeautyStreamer, val engineHolder: RtcEngineThread,
    val agoraStreamer: StreamerController, val cameraView: GLSurfaceView,
    val slug: String, val uid: Int,
) {
    var agoraPublisher = AgoraPublisher()
    var imgTexToBuf = ImgTexToBuf(ksyStreamer.glRender)
    var mode = 0

    /**
     * engine must already be non-null when the session is built; the !! calls throw otherwise.
     */
    init {
        engineHolder.engine!!.setVideoSource(agoraPublisher)
        engineHolder.engine!!.setExternalVideoSource(true, false, true)
    }
}
