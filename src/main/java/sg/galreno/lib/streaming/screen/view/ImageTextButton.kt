/*
 * Compound button: a LinearLayout holding an inflated layout with an icon ImageButton and a title
 * TextView. The binding is built by hand and throws if either view is missing. The icon and title
 * come from XML attributes. Click listener, tag and selected state are routed to the inner
 * ImageButton, not to this layout.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import app.ui.binding.MixedLayoutBinding

import com.knockknock.live.R

import app.tracking.AppUtils
import app.tracking.ThemeAttrs

import app.login2.visible

class ImageTextButton : LinearLayout {
    /**
     * Delegates with a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflated without attaching, then added as a child. The inflated root is cast to
        // LinearLayout for the binding.
        val layout = LayoutInflater.from(context).inflate(
            R.layout.bls_layout_image_text_button, this, false
        )
        this.addView(layout)

        /// binding
        val imgIcon = ViewBindings.findChildViewById<ImageButton>(layout, R.id.imgIcon)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.imgIcon))
        val txtTitle = ViewBindings.findChildViewById<TextView>(layout, R.id.txtTitle)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.txtTitle))
        binding = MixedLayoutBinding(layout as LinearLayout, imgIcon, txtTitle)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ThemeAttrs.bannerAttrs, 0, 0)
            // Index 0 is the icon resource, defaulting to 0. Index 1 is the optional title.
            setImageDrawable(a.getResourceId(0, 0))
            val s = a.getString(1)
            if (s != null) {
                this.setTitle(s)
            }
            a.recycle()
        }
    }

    private var binding: MixedLayoutBinding

    fun setImageDrawable(resId: Int) {
        (this.binding.first as ImageButton).setImageResource(resId)
    }

    private var title: String? = null
    fun setTitle(title: String) {
        this.title = title
        (binding.second as TextView).text =title

        // The text is always set. The view is made visible only for a non-blank title, and a blank
        // title does not hide it.
        if (AppUtils.isNotBlank(this.title))
            (binding.second as TextView).visible()
    }

    /**
     * Clicks go to the ImageButton, so listeners receive the ImageButton as the clicked view.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        (binding.first as ImageButton).setOnClickListener(listener)
    }

    override fun setTag(tag: Any?) {
        (binding.first as ImageButton).setTag(tag)
    }

    /**
     * The tag is stored on the ImageButton, so setTag and getTag on this view stay consistent and
     * match what click listeners see.
     */
    override fun getTag(): Any? {
        return (binding.first as ImageButton).getTag()
    }

    /**
     * Selected state also lives on the ImageButton, so state-list drawables on the icon react to
     * it.
     */
    override fun isSelected(): Boolean {
        return (binding.first as ImageButton).isSelected()
    }

    override fun setSelected(isSelected: Boolean) {
        (binding.first as ImageButton).setSelected(isSelected)
    }
}
