/*
 * An image view that loads one of two heart drawables by follow state and applies the same padding
 * on all sides. The padding and both drawable ids can come from attributes. The constructor sets
 * firstAttached, so onAttachedToWindow draws only after setFirstAttached(false). Because the
 * private following field is never assigned after initialisation, drawing on attach always uses
 * the false branch.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.knockknock.live.R
import app.image.loadGiftImage

class BlsAnimatedFollowIcon : AppCompatImageView {
    private var padding: Int = 0
    private var followingIcon = R.drawable.bls_ic_heart_following
    private var followIcon = R.drawable.bls_ic_heart_follow

    private var firstAttached = false
    private var following = false


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (attrs != null) {
            val params: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.BlsAnimatedFollowSVGAImageView, 0, 0
            )
            // Pixel size at styleable index 1; the padding stays 0 when the attribute is absent.
            padding =
                params.getDimensionPixelSize(1, padding)
            followingIcon = params.getResourceId(
                2,
                R.drawable.bls_ic_heart_follow
            )
            followIcon = params.getResourceId(
                0,
                R.drawable.bls_ic_heart_following
            )
            params.recycle()
        }

        scaleType = ImageView.ScaleType.FIT_CENTER
        firstAttached = true
    }


    /**
     * A true state loads followIcon and false loads followingIcon; both branches apply the same
     * padding.
     */
    fun updateIcon(state: Boolean) {
        if (state) {
            loadGiftImage(followIcon)
            setPadding(padding, padding, padding, padding)
        } else {
            loadGiftImage(followingIcon)
            setPadding(padding, padding, padding, padding)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped until setFirstAttached(false), so the constructor alone never loads an image on
        // attach.
        if (firstAttached) return

        updateIcon(following)
    }

    fun setFirstAttached(firstAttached: Boolean) {
        this.firstAttached = firstAttached
    }
}
