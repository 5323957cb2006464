/*
 * Inflates a fixed toolbar layout into itself and binds its ten named child views once in the
 * constructor. It then offers setters that show, hide and wire each slot. Each icon setter treats
 * resource 0 as hide; a nonzero icon makes the slot visible and sends its click to the given
 * callback. Two pairs of slots exclude each other: the first right icon and the right action text,
 * and the center logo and center title, so the later call wins. onFinishInflate hides the left,
 * first and second right, center and text slots, so callers configure the toolbar after inflation.
 */
package sg.galreno.klive.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import colors.ColorResolver
import com.knockknock.live.R
import app.ui.binding.ToolbarBinding
import androidx.viewbinding.ViewBindings

open class CustomToolbar : Toolbar {

    /**
     * Assigned only at the end of the three-argument constructor, which the two-argument one
     * delegates to, so it is set before any setter can run.
     */
    lateinit var binding: ToolbarBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Passing this as root attaches the layout's views as direct children, which is what the
        // lookup below searches.
        LayoutInflater.from(context).inflate(R.layout.toolbar_layout, this)

        // Looks up a direct child; a missing one fails with its resource name
        fun <V : View> view(id: Int) : V {
            return ViewBindings.findChildViewById<V>(this, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
        }

        // Arguments must follow ToolbarBinding's parameter order; any id absent from the layout
        // throws here, during construction.
        binding = ToolbarBinding(this,
            view(R.id.imgCenterLogo),
            view(R.id.tabLayoutHome),
            view(R.id.toolbarFiveRightAction),
            view(R.id.toolbarFourRightAction),
            view(R.id.toolbarLeftAction),
            view(R.id.toolbarRightAction),
            view(R.id.toolbarRightActionText),
            view(R.id.toolbarSecondRightAction),
            view(R.id.toolbarThirdRightAction),
            view(R.id.txtCenterTitle)
        )
    }

    /**
     * Reports the second right action's size, not the toolbar's, and reads 0 until that view has
     * been laid out.
     */
    val toolbarHeight: Int
        get() = binding.toolbarSecondRightAction.height

    val toolbarWidth: Int
        get() = binding.toolbarSecondRightAction.width

    /**
     * Runs after XML inflation and resets the listed slots to hidden, so anything set before this
     * point is lost.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        setLeftActionIcon()
        setRightActionIcon(0, null)
        setSecondRightActionIcon(0, null)
        setCenterIcon(0)
        setCenterTitle(null)
        setRightActionText()
    }

    /**
     * A blank text hides the action text and leaves it with an empty click listener.
     */
    fun setRightActionText(text: String? = null, callback: (() -> Unit)? = null) {
        if (text.isNullOrBlank()) {
            binding.toolbarRightActionText.visibility = View.GONE
            binding.toolbarRightActionText.setOnClickListener { }
            return
        }

        // Text and the first right icon share the right slot, so showing text hides the icon;
        // setRightActionIcon does the reverse.
        binding.toolbarRightAction.visibility = View.GONE
        binding.toolbarRightActionText.visibility = View.VISIBLE
        binding.toolbarRightActionText.text = text
        // A null callback still installs a listener, so taps are consumed and do nothing.
        binding.toolbarRightActionText.setOnClickListener { callback?.invoke() }
    }

    /**
     * The tint is applied as one color for every state and stays on the view, because
     * setLeftActionIcon does not reset imageTintList.
     */
    fun setLeftActionIconTinted(@DrawableRes icon: Int, @ColorInt tint: Int, callback: (() -> Unit)?) {
        if (icon == 0) {
            binding.toolbarLeftAction.visibility = View.GONE
        } else {
            binding.toolbarLeftAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                imageTintList = ColorStateList.valueOf(tint)
                setOnClickListener { callback?.invoke() }
            }
        }
    }

    /**
     * Wires Toolbar's own navigation button, which is separate from the toolbarLeftAction slot.
     */
    fun setNavigationAction(onClick: () -> Unit) {
        setNavigationOnClickListener { onClick() }
    }

    /**
     * With both defaults it hides the slot; this is how onFinishInflate clears it.
     */
    fun setLeftActionIcon(@DrawableRes icon: Int = 0, callback: (() -> Unit)? = null) {
        if (icon == 0) {
            binding.toolbarLeftAction.visibility = View.GONE
        } else{
            binding.toolbarLeftAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                setOnClickListener { callback?.invoke() }
            }
        }
    }


    /**
     * Unlike the left action, the callback receives the clicked view.
     */
    fun setRightActionIcon(@DrawableRes icon: Int, callback: ((View) -> Unit)?) {
        if (icon == 0) {
            binding.toolbarRightAction.visibility = View.GONE
        } else {
            // Hides the action text so the icon alone holds the right slot.
            binding.toolbarRightActionText.visibility = View.GONE
            binding.toolbarRightAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                setOnClickListener{ callback?.invoke(it)}
            }
        }
    }

    /**
     * Same zero-hides rule as the other right slots, but this one hides no other view.
     */
    fun setFiveRightActionIcon(@DrawableRes icon: Int, callback: ((View) -> Unit)?) {
        if (icon == 0) {
            binding.toolbarFiveRightAction.visibility = View.GONE
        } else {
            binding.toolbarFiveRightAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                setOnClickListener{ callback?.invoke(it)}
            }
        }
    }

    fun setFourRightActionIcon(@DrawableRes icon: Int, callback: ((View) -> Unit)?) {
        if (icon == 0) {
            binding.toolbarFourRightAction.visibility = View.GONE
        } else {
            binding.toolbarFourRightAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                setOnClickListener{ callback?.invoke(it)}
            }
        }
    }

    fun setSecondRightActionIcon(@DrawableRes icon: Int, callback: ((View) -> Unit)?) {
        if (icon == 0) {
            binding.toolbarSecondRightAction.visibility = View.GONE
        } else {
            binding.toolbarSecondRightAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                setOnClickListener{ callback?.invoke(it)}
            }
        }
    }

    fun setThirdRightActionIcon(@DrawableRes icon: Int, callback: ((View) -> Unit)?) {
        if (icon == 0) {
            binding.toolbarThirdRightAction.visibility = View.GONE
        } else {
            binding.toolbarThirdRightAction.run {
                visibility = View.VISIBLE
                setImageResource(icon)
                setOnClickListener{ callback?.invoke(it)}
            }
        }
    }

    /**
     * A positive count shows the badge with its number, for example 3 shows 3; zero or a negative
     * number hides both the badge and the number.
     */
    fun setSecondRightActionBadge(number: Int) {
        when {
            number > 0 -> binding.toolbarSecondRightAction.run {
                setShowBadge(true)
                setShowNumber(true)
                setBadgeNumber(number)
            }
            else -> binding.toolbarSecondRightAction.run {
                setShowBadge(false)
                setShowNumber(false)
            }
        }
    }

    /**
     * A nonzero icon hides the title, but 0 only hides the logo and does not bring the title back,
     * so both can end up hidden.
     */
    fun setCenterIcon(@DrawableRes icon: Int) {
        if (icon == 0) {
            binding.imgCenterLogo.visibility = View.GONE
        } else {
            binding.imgCenterLogo.run {
                visibility = View.VISIBLE
                binding.txtCenterTitle.visibility = View.GONE
                setImageResource(icon)
            }
        }
    }

    /**
     * Only null hides the title; an empty string shows a blank title and hides the logo. A color
     * of 0 keeps whatever text color the view already has.
     */
    fun setCenterTitle(title: String?, color: Int = 0) {
        if (title == null) {
            binding.txtCenterTitle.visibility = View.GONE
        } else {
            binding.txtCenterTitle.visibility = View.VISIBLE
            binding.imgCenterLogo.visibility = View.GONE
            binding.txtCenterTitle.text = title
            binding.txtCenterTitle.let { if (color != 0) it.setTextColor(color) }
        }
    }

    fun setCenterTitle(@StringRes titleRes: Int, color: Int = 0) {
        // An unknown string resource id makes getString throw.
        setCenterTitle(context.getString(titleRes), color)
    }

    /**
     * Unlike setCenterTitle, this left-aligns the text and resets a color of 0 to
     * colorToolbarTitle. The gravity and alignment stay on the view for later setCenterTitle
     * calls.
     */
    fun setCenterTitleAligned(title: String? = null, @ColorInt color: Int = 0) {
        if (title == null) {
            binding.txtCenterTitle.visibility = View.GONE
        } else {
            binding.txtCenterTitle.gravity = Gravity.CENTER_VERTICAL
            binding.txtCenterTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            binding.txtCenterTitle.visibility = View.VISIBLE
            binding.imgCenterLogo.visibility = View.GONE
            binding.txtCenterTitle.text = title
            if (color != 0) {
                binding.txtCenterTitle.setTextColor(color)
            } else {
                binding.txtCenterTitle.setTextColor(ColorResolver.getColor(context, R.color.colorToolbarTitle))
            }
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /** The hidden right action text's click (app.ui.click.ClickDispatcher.TOOLBAR): nothing happens. */
        @JvmStatic
        fun clickRightActionTextNoOp(view: View) {
        }
    }
}
