/*
 * Stand-in for the device's GL driver behind GLSurfaceView (a renderer and a device: Robolectric, the app's
 * host here, has no EGL, so GLSurfaceView's own GL thread dies at its first EGL call). It runs the view's
 * Renderer as that thread does, on a thread of its own: the surface is created and sized once the view is
 * laid out, queued events run in order, and each requestRender draws one frame, at most one a display
 * refresh (16 ms). GL calls are Robolectric's no-ops, so nothing is drawn and read-back pixels are blank;
 * only texture names are kept (GLES20StandIn), as the code asks whether a texture is live before it draws.
 * A test class that shows a GLSurfaceView names both in @Config(shadows).
 */
package sg.galreno.klive

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowSurfaceView

@Implements(GLSurfaceView::class)
class GLSurfaceViewStandIn : ShadowSurfaceView() {
    @RealObject private lateinit var view: GLSurfaceView
    private var renderer: GLSurfaceView.Renderer? = null
    private var glThread: ExecutorService? = null
    private val dirty = AtomicBoolean()
    private var size = Pair(-1, -1)

    @Implementation
    protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
        val thread = Executors.newSingleThreadExecutor { Thread(it, "GLThread stand-in").apply { isDaemon = true } }
        glThread = thread.also { threads += it }
        thread.execute { renderer.onSurfaceCreated(null, null) }
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val now = Pair(v.width, v.height)
            if (now != size) {
                size = now
                thread.execute { renderer.onSurfaceChanged(null, now.first, now.second) }
                requestRender()
            }
        }
    }

    @Implementation
    protected fun queueEvent(event: Runnable) {
        glThread?.execute(event)
    }

    @Implementation
    protected fun requestRender() {
        if (dirty.compareAndSet(false, true)) glThread?.execute { Thread.sleep(16); dirty.set(false); renderer?.onDrawFrame(null) }
    }

    @Implementation
    protected fun setRenderMode(mode: Int) = Unit

    @Implementation
    protected fun onPause() = Unit

    @Implementation
    protected fun onResume() = Unit

    companion object {
        private val threads = ConcurrentLinkedQueue<ExecutorService>()

        @Resetter
        @JvmStatic
        fun stopThreads() {
            while (true) (threads.poll() ?: return).shutdownNow()
        }
    }
}

/** The GL driver's texture names: made, deleted and asked after; the rest of GLES20 stays Robolectric's no-ops. */
@Implements(GLES20::class)
class GLES20StandIn {
    companion object {
        private val live = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>()
        private val last = AtomicInteger()

        @Implementation
        @JvmStatic
        fun glGenTextures(n: Int, textures: IntArray, offset: Int) {
            for (i in 0 until n) textures[offset + i] = last.incrementAndGet().also { live += it }
        }

        @Implementation
        @JvmStatic
        fun glDeleteTextures(n: Int, textures: IntArray, offset: Int) {
            for (i in 0 until n) live -= textures[offset + i]
        }

        @Implementation
        @JvmStatic
        fun glIsTexture(texture: Int): Boolean = texture in live
    }
}
