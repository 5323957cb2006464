/*
 * Provides a shared base for full-screen dialog fragments. Subclasses supply a layout and a dim
 * choice, and may override the style, background, dim amount, cancelability and system UI flags.
 * onCreateDialog sets up the window through those hooks before onCreateView inflates the layout
 * into rootView. showSafely commits an add transaction and logs the error instead of throwing when
 * the state forbids it. The snackbar helpers attach to the fragment's view, so they need
 * onCreateView to have run.
 */
package app.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.knockknock.live.R
import colors.ColorResolver
import app.logging3.Logger2

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * Null leaves the window's animation unchanged; any other value, 0 included, is written to
     * windowAnimations in onCreateDialog.
     */
    open fun getStyleResId(): Int? = R.style.DialogZoomAnimation

    open fun createWindowBackground() : Drawable {
        val background = ColorDrawable(
            ColorResolver.resolveColor(
                context!!,
                android.R.color.transparent,
            )
        )
        return background
    }

    /**
     * Used only when shouldDim returns true; otherwise the dim is set to 0.
     */
    open val dimAmount = 0.6f

    /** False makes the dialog not cancelable when it is created. */
    open val cancelable: Boolean = true


    protected abstract fun shouldDim() : Boolean

    protected fun isViewAlive() = isAdded && !isDetached && !isRemoving

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog that declares itself not cancelable is made so; otherwise the caller's setting stays.
        if (!cancelable) isCancelable = false
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // Window features must be requested before content is set, and onCreateDialog runs
            // before the fragment's view is placed in the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            applySystemUiFlags(it)
            it.setBackgroundDrawable(createWindowBackground())
            // The dim flag is always added, and shouldDim only picks the amount: 0.6 by default,
            // or 0 for a subclass that returns false.
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (shouldDim()) {
                it.setDimAmount(dimAmount)
            } else {
                it.setDimAmount(0f)
            }
            getStyleResId()?.let { style ->
                it.attributes.windowAnimations = style
            }
            // Fills the screen in both directions, so the layout decides the visible size and the
            // transparent background shows around it.
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger2.instance.log("onCreateView")
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    open fun applySystemUiFlags(window: Window) {
        window.decorView.apply {
            systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    open fun showSafely(fm: FragmentManager, tag: String) {
        try {
            val transaction = fm.beginTransaction()
            // Adds this fragment without a container view
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            Logger2.logException(e)
        }
    }

    fun showSnackbar(message: String) {
        // requireView throws IllegalStateException if called before onCreateView or after the view
        // is destroyed.
        val parentView = requireView()
        Snackbar.make(parentView, message, Snackbar.LENGTH_LONG).show()
    }

    fun showSnackbarWithAction(message: String, actionText: String?, action: (() -> Unit)?) {
        val parentView = requireView()
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or replaced; tapping the action
        // runs action only if it isn't null.
        val snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(actionText) {
            action?.invoke()
        }
        snackbar.show()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
