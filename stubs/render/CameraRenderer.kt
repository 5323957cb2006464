/*
 * Stand-in for the app's GL camera renderer (a renderer, not rebuilt): it hands the camera a texture to
 * draw into and keeps the size, rotation and recording node it is given; nothing is drawn.
 */
package render

import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import app.gpu.recorder.FrameSize
import recorder.VideoRecordNode

class CameraRenderer(val surfaceView: GLSurfaceView) {
    class TextureHolder {
        val texture = SurfaceTexture(0)
    }

    val holder = TextureHolder()
    var frameSize: FrameSize? = null
    /** The controller's listener; the stand-in never calls it. */
    var actionListener: Any? = null
    var recordNode: VideoRecordNode? = null
    var rotationDegrees = 0
        private set
    var outputWidth = 0
        private set
    var outputHeight = 0
        private set

    fun setRotation(degrees: Int) {
        rotationDegrees = degrees
    }

    fun configure(width: Int, height: Int, flip: Boolean) {
        outputWidth = width
        outputHeight = height
    }
}
