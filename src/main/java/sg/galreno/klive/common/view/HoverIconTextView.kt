/*
 * A compound view with an icon and a label that switch to hover versions while pressed. The
 * constructor inflates the layout, binds its two children and reads six styled attributes by index
 * from AttrIds.headerAttrs. It also sizes the icon as a square. onTouchEvent tracks the pressed
 * state in hovered, and the icon setters use that flag so a change is drawn at once only when it
 * matches the current state.
 */
package sg.galreno.klive.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.knockknock.live.R
import util.DimensionUtils
import app.util.media.ImageLoader
import app.attrids.AttrIds
import app.ui.binding.LinearImageTextBinding
import androidx.viewbinding.ViewBindings

class HoverIconTextView : LinearLayout {

    private lateinit var binding: LinearImageTextBinding

    private var text = ""

    /**
     * Assigning these fields directly does not reload the image; setNormalIcon and setHoverIcon
     * do.
     */
    @DrawableRes var normalIconRes: Int = 0
    @DrawableRes var hoverIconRes: Int = 0

    @ColorInt
    private var normalTextColor: Int = 0
    @ColorInt
    private var hoverTextColor: Int = 0

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private var hovered = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        text = ""
        // Inflated without attaching and then added, so the inflated root becomes the one child
        // and view lookups run on it. The cast below requires that root to be a LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_hover_icon_text_view, this, false)
        addView(view)

        // Looks up a direct child; a missing one fails with its resource name
        fun <V: View> view(id: Int) : V = ViewBindings.findChildViewById<V>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        binding = LinearImageTextBinding(view as LinearLayout,
            view(R.id.imgIcon),
            view(R.id.txtContent))

        // The numbers passed to getResourceId, getColor and getString are positions in
        // AttrIds.headerAttrs, so reordering that array changes which attribute each read gets.
        val attributes = context.obtainStyledAttributes(attrs, AttrIds.headerAttrs)
        normalIconRes  = attributes.getResourceId(4, R.drawable.ic_menu_message)
        hoverIconRes   = attributes.getResourceId(1, R.drawable.ic_menu_message_hover)
        normalTextColor = attributes.getColor(3, Color.WHITE)
        hoverTextColor = attributes.getColor(0, Color.BLUE)
        text           = attributes.getString(5).orEmpty()

        // The 24 dp default is converted to pixels, and the same size is used for width and
        // height. Reassigning layoutParams requests a new layout.
        val dimensionSize = attributes.getDimensionPixelSize(2, DimensionUtils.dpToPx(24))
        binding.image.layoutParams.let {
            it.width = dimensionSize
            it.height = dimensionSize
            binding.image.layoutParams = it
        }

        // Every attribute read has to happen before this recycle.
        attributes.recycle()
        binding.title.text = text
        binding.title.setTextColor(normalTextColor)
        ImageLoader.loadGiftImage(binding.image, normalIconRes)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // super still handles clicks, but its result is ignored: returning true keeps the rest of
        // the gesture coming here. Moving outside the view does not clear the hover state; only up
        // or cancel does.
        super.onTouchEvent(event)
        val action = event?.action
        when {
            action == MotionEvent.ACTION_DOWN -> {
                hovered = true
                ImageLoader.loadGiftImage(binding.image, hoverIconRes)
                binding.title.setTextColor(hoverTextColor)
            }
            action == MotionEvent.ACTION_CANCEL -> {
                hovered = false
                ImageLoader.loadGiftImage(binding.image, normalIconRes)
                binding.title.setTextColor(normalTextColor)
            }
            action == MotionEvent.ACTION_UP -> {
                hovered = false
                ImageLoader.loadGiftImage(binding.image, normalIconRes)
                binding.title.setTextColor(normalTextColor)
            }
        }
        return true
    }

    /**
     * Reloads the image only while pressed; otherwise the new icon appears on the next press.
     */
    fun setHoverIcon(@DrawableRes hoverIconRes: Int) {
        this.hoverIconRes = hoverIconRes
        if (hovered) {
            ImageLoader.loadGiftImage(binding.image, this.hoverIconRes)
        }
    }

    fun setNormalIcon(@DrawableRes normalIconRes: Int) {
        this.normalIconRes = normalIconRes
        if (!hovered) ImageLoader.loadGiftImage(binding.image, this.normalIconRes)
    }

    fun setText(text: String) {
        this.text = text
        binding.title.text = text
    }
}
