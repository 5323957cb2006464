/*
 * An image view whose icon and padding follow its selected state. Icon and padding values come
 * from attributes and stay 0 when absent. Every setSelected call reloads the image and always
 * passes fallbackIcon to loadGiftImage alongside the chosen icon. The constructor sets
 * firstAttached, so attaching to a window redraws only after setFirstAttached(false).
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.knockknock.live.R
import app.image.loadGiftImage

class BlsAnimatedSelectorView : AppCompatImageView {
    
    /**
     * Padding for the selected and unselected states, applied equally to all four sides.
     */
    private var selectedPadding: Int = 0
    private var unselectedPadding: Int = 0

    private var selectedIcon: Int = 0
    private var unselectedIcon: Int = 0
    /**
     * Passed as the second argument to every loadGiftImage call in updateIcon.
     */
    private var fallbackIcon: Int = 0

    private var firstAttached = false


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (attrs != null) {
            val params: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.BlsAnimatedSelectorView, 0, 0
            )
            selectedPadding = params.getDimensionPixelSize(
                1, selectedPadding
            )
            unselectedPadding = params.getDimensionPixelSize(
                2,
                unselectedPadding
            )

            selectedIcon = params.getResourceId(3, selectedIcon)
            unselectedIcon =
                params.getResourceId(4, unselectedIcon)

            fallbackIcon = params.getResourceId(0, fallbackIcon)

            params.recycle()
        }

        firstAttached = true
    }

    /**
     * Reads the view's own isSelected, so it always matches the last setSelected call.
     */
    fun updateIcon() {
        if (isSelected) {
            loadGiftImage(selectedIcon, fallbackIcon)
            setPadding(selectedPadding, selectedPadding, selectedPadding, selectedPadding)
        } else {
            loadGiftImage(unselectedIcon, fallbackIcon)
            setPadding(unselectedPadding, unselectedPadding, unselectedPadding, unselectedPadding)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (firstAttached) return

        updateIcon()
    }

    fun setFirstAttached(firstAttached: Boolean) {
        this.firstAttached = firstAttached
    }

    /**
     * Calls super first so that updateIcon sees the new selected state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateIcon()
    }
}
