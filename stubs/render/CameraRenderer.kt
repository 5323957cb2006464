/*
 * Stand-in for the app's GL camera renderer (a renderer, not rebuilt): it is the view's GL renderer and hands
 * the camera a texture to draw into; once its surface is created it tells its listener, which opens the camera
 * into that texture. Each camera frame asks for a draw, which hands the frame to the recording node it is given.
 * It keeps the size and rotation it is given; nothing is drawn.
 */
package render

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import app.gpu.recorder.FrameSize
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import recorder.VideoRecordNode

class CameraRenderer(val surfaceView: GLSurfaceView) : GLSurfaceView.Renderer {
    class TextureHolder {
        val name = IntArray(1).also { GLES20.glGenTextures(1, it, 0) }[0]
        val texture = SurfaceTexture(name)
    }

    val holder = TextureHolder()
    var frameSize: FrameSize? = null
    var actionListener: RendererListener? = null
    var recordNode: VideoRecordNode? = null
    var rotationDegrees = 0
        private set
    var outputWidth = 0
        private set
    var outputHeight = 0
        private set

    init {
        surfaceView.setEGLContextClientVersion(2)
        surfaceView.setRenderer(this)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        holder.texture.setOnFrameAvailableListener { surfaceView.requestRender() }
        Handler(Looper.getMainLooper()).post { actionListener?.onRendererReady() }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) = Unit

    override fun onDrawFrame(gl: GL10?) {
        holder.texture.updateTexImage()
        recordNode?.frame(holder.name, holder.texture.timestamp)
    }

    fun setRotation(degrees: Int) {
        rotationDegrees = degrees
    }

    fun configure(width: Int, height: Int, flip: Boolean) {
        outputWidth = width
        outputHeight = height
    }
}
