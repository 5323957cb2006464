/*
 * Plays a picked video with its beauty filter. It builds a BeautyEffectRenderer over the
 * GLSurfaceView from the intent's path, config, mute flag, trim positions and crop flag. The play,
 * pause and close buttons go through PostEffectClickListener with kinds 0, 1 and 2. The activity
 * is the renderer's callback but acts only on failure, showing a toast and closing. The renderer
 * is released and dropped in onDestroy.
 */
package sg.galreno.klive.screen.postscreen.effectPlayer

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.postplayer.listeners.PostEffectClickListener
import com.knockknock.live.R
import postfilter.BeautyEffectRenderer
import postfilter.PostEffectCallback
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.BeautyConfig
import toast.ToastUtils

/** Plays a picked video with its beauty filter, between the trim positions, before it is posted. */
class PostEffectPlayerActivity : BaseDrMaviActivity(), PostEffectCallback {
    /**
     * Holds the root view, the GL preview and the play, pause and close controls.
     */
    class Binding(@JvmField val root: View, @JvmField val preview: GLSurfaceView, @JvmField val btnPlay: ImageView,
                  @JvmField val btnPause: ImageView, @JvmField val btnClose: View)

    lateinit var binding: Binding
    @JvmField var renderer: BeautyEffectRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_effect_player)
        binding = Binding(findViewById(R.id.postEffectRoot), findViewById(R.id.postEffectPreview),
            findViewById(R.id.btnPlay), findViewById(R.id.btnPause), findViewById(R.id.btnClose))
        binding.btnPlay.setOnClickListener(PostEffectClickListener(this, 0))
        binding.btnPause.setOnClickListener(PostEffectClickListener(this, 1))
        binding.btnClose.setOnClickListener(PostEffectClickListener(this, 2))
        val start = intent.getIntExtra("TRIM_START_POSITION", 0)
        // A missing config becomes a default BeautyConfig, and missing trim positions default to
        // 0.
        renderer = BeautyEffectRenderer(this, lifecycleScope, binding.preview, null, intent.getStringExtra("path"),
            intent.getSerializableExtra("config") as? BeautyConfig ?: BeautyConfig(),
            intent.getBooleanExtra("IS_MUTED", false), start, intent.getIntExtra("TRIM_END_POSITION", 0), this)
            .also { it.isLandscape = intent.getBooleanExtra("is_crop", false) }
    }

    override fun onDestroy() {
        renderer?.release()
        // The reference is dropped after release so the released renderer is not used again.
        renderer = null
        super.onDestroy()
    }

    /**
     * These progress and frame callbacks are left empty on this screen.
     */
    override fun onFrameReady(bitmap: Bitmap) {}
    override fun onProgress(workProgress: Int, runtimeInMs: Long) {}
    override fun onMessage(message: String) {}
    override fun onStart(totalFrames: Long) {}
    override fun onImageExported(bitmap: Bitmap) {}
    override fun onRangeUpdate(newStart: Long, newEnd: Long) {}

    override fun onFailure(error: Exception) {
        // When the error has no message, the generic retry text is shown instead, and then the
        // screen closes.
        ToastUtils.showToast(this, error.message ?: getString(R.string.please_try_again_now))
        finish()
    }

    companion object {
        @JvmField val tag: Int = 0
    }
}
