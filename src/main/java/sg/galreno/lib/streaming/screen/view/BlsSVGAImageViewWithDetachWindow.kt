/*
 * An SVGA view that can reload its source each time it is attached to a window again. Index 0 of
 * its styleable array sets reloadOnAttach, and skipNextAttach makes the first attach after
 * construction do nothing. clearsAfterStop and clearsAfterDetached are overridden with local
 * fields that read false until set.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.util.AttributeSet
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R

class BlsSVGAImageViewWithDetachWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : SVGAImageViewOptimized(context, attrs, defStyle) {
    private var reloadOnAttach = false

    private var clearsAfterStop2 = false
    override var clearsAfterStop: Boolean
        get() {
            return clearsAfterStop2
        }
        set(value) {
            clearsAfterStop2 = value
        }
    private var clearsAfterDetached2 = false
    override var clearsAfterDetached: Boolean
        get() {
            return clearsAfterDetached2
        }
        set(value) {
            clearsAfterDetached2 = value
        }
    private var skipNextAttach = false

    init {
        if (attrs != null) {
            val typedAttributes = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.BlsSVGAImageViewWithDetachWindow,
                0,
                0
            )

            // Reads index 0 of the styleable array and keeps false when the attribute is absent.
            reloadOnAttach = typedAttributes.getBoolean(0, reloadOnAttach)

            // The TypedArray has to be recycled after reading.
            typedAttributes.recycle()
        }

        // Set so the first onAttachedToWindow is skipped and only later re-attachments reload.
        skipNextAttach = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (skipNextAttach) {
            skipNextAttach = false
        } else {
            if (reloadOnAttach) {
                // When reloadOnAttach is on, a null or blank source throws instead of being
                // ignored.
                source.takeIf { !it.isNullOrBlank() }?.let {
                    loadOrResume(it)
                } ?: throw RuntimeException("source is null or blank")
            }
        }
    }
}
