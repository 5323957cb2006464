package app.postscreen.listeners

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.knockknock.live.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import sg.galreno.klive.screen.postscreen.creatorOptions.CensorType
import sg.galreno.klive.screen.postscreen.effectPlayer.CensorEffectEditorView
import sg.galreno.klive.screen.postscreen.effectPlayer.CensorEffectRenderView

/**
 * Hides parts of a paid post's preview under a mosaic or a blur (NONE shows them clear): the
 * creator paints on the editor, the render view repeats the strokes at its size, and saving hands
 * its result to the listener. Arguments: TYPE (CensorType), VALUE (strength 0-100), EDITED.
 */
class PostEffectPreviewDialog : DialogFragment() {

    interface EffectListener {
        fun onEffectApplied(type: CensorType, value: Int, bitmap: Bitmap, overlay: Bitmap?, isEdited: Boolean)
    }

    class Binding(val root: View, val scrollContainer: View, val effectEditor: CensorEffectEditorView,
                  val seekBar: SeekBar, val actionView: TextView)

    lateinit var binding: Binding
    var sourceBitmap: Bitmap? = null
    var originalBitmap: Bitmap? = null
    var listener: EffectListener? = null
    var renderView: CensorEffectRenderView? = null

    var censorType: CensorType = CensorType.MOSAIC
    var edited: Boolean = false
    var mosaicValue: Int = 20
    var blurValue: Int = 20
    /** Seek bar values, rendered after a pause (SeekDebounceCoroutine). */
    val valueFlow = Channel<Int>(Channel.CONFLATED)

    val currentValue: Int
        get() = if (censorType == CensorType.BLUR) blurValue else mosaicValue

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_post_effect_preview, container, false)
        binding = Binding(root, root.findViewById(R.id.effectScrollContainer), root.findViewById(R.id.effectEditor),
            root.findViewById(R.id.effectSeekBar), root.findViewById(R.id.effectValueLabel))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        censorType = args.getSerializable("TYPE") as? CensorType ?: CensorType.MOSAIC
        edited = args.getBoolean("EDITED")
        if (censorType == CensorType.BLUR) blurValue = args.getInt("VALUE", 20) else mosaicValue = args.getInt("VALUE", 20)

        renderView?.let { binding.effectEditor.setRenderView(it) }
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        binding.effectEditor.addOnLayoutChangeListener(PreviewLayoutChangeListener(this))
        view.findViewById<View>(R.id.btnEffectNone).setOnClickListener { applyCensorType(CensorType.NONE) }
        view.findViewById<View>(R.id.btnEffectMosaic).setOnClickListener { applyCensorType(CensorType.MOSAIC) }
        view.findViewById<View>(R.id.btnEffectBlur).setOnClickListener { applyCensorType(CensorType.BLUR) }
        view.findViewById<View>(R.id.btnEffectApply).setOnClickListener { ApplyPreviewCoroutine(this).run() }
        viewLifecycleOwner.lifecycleScope.launch { SeekDebounceCoroutine(this@PostEffectPreviewDialog).run() }
    }

    /** Switches the effect; the seek bar shows its strength, and is hidden for NONE. */
    fun applyCensorType(type: CensorType) {
        censorType = type
        binding.seekBar.visibility = if (type == CensorType.NONE) View.GONE else View.VISIBLE
        binding.actionView.visibility = binding.seekBar.visibility
        binding.seekBar.progress = currentValue
        renderPreview(currentValue)
    }

    /** Puts the effect at this strength under the painted areas of the editor and the render view. */
    fun renderPreview(value: Int) {
        val image = originalBitmap ?: sourceBitmap ?: return
        val effect = when (censorType) {
            CensorType.NONE -> image
            // A mosaic keeps one pixel per block, up to 1/50 of the width; a blur smooths it back up.
            CensorType.MOSAIC, CensorType.BLUR -> {
                val factor = 1 + value.coerceIn(0, 100) * (image.width / 50).coerceAtLeast(1) / 100
                val small = Bitmap.createScaledBitmap(image, (image.width / factor).coerceAtLeast(1),
                    (image.height / factor).coerceAtLeast(1), censorType == CensorType.BLUR)
                Bitmap.createScaledBitmap(small, image.width, image.height, censorType == CensorType.BLUR)
            }
        }
        binding.effectEditor.setEffectBitmap(effect)
    }
}
