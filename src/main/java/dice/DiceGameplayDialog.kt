/*
 * Shows the dice gameplay dialog as a ProgressFragment whose view is built by hand in
 * onCreateView. That method inflates bls_dice_gameplay_dialog, checks that each of thirteen
 * children exists and wraps them in a DiceGameplayBinding. The binding is kept in a field, which
 * onViewCreated uses to attach the click handler to imgDiceGamePlay. onDestroyView clears it, so
 * it is non-null only while the view exists. A missing child stops view creation with a
 * NullPointerException naming that child's resource.
 */
package dice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ProgressFragment
import app.gift.holder.DispatchClickListener
import app.ui.binding.DiceGameplayBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings

class DiceGameplayDialog : ProgressFragment() {
    companion object {
        @JvmField
        val defaultCode = 0
    }

    /**
     * Returns 0 rather than a layout; onCreateView below inflates bls_dice_gameplay_dialog
     * directly and never reads this value.
     */
    override fun getLayoutId(): Int = 0
    override fun getStyleResId(): Int? = 0
    override fun shouldDim(): Boolean = false

    /**
     * Set at the end of onCreateView and reset to null in onDestroyView; it is read with a null
     * check, so code using it outside that window does nothing.
     */
    var binding: DiceGameplayBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates through an inflater from requireContext(), which throws IllegalStateException
        // if the fragment is not attached, and with no parent, so the root's layout_ attributes
        // are not applied against any container.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.bls_dice_gameplay_dialog, null, false)
        // Tracks the child being looked up so a missing one can be reported by its ID.
        var id = R.id.imgBackGroundDialog
        // Each child is looked up only after the one before it was found, and id is moved ahead
        // first, so the first missing child decides the error; for example, if imgClose is absent
        // the chain stops with id == R.id.imgClose.
        val imgBackGroundDialog: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgBackGroundDialog)
        if (imgBackGroundDialog != null) {
            id = R.id.imgBig
            val imgBig: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgBig)
            if (imgBig != null) {
                id = R.id.imgClose
                val imgClose: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgClose)
                if (imgClose != null) {
                    id = R.id.imgDiceGamePlay
                    val imgDiceGamePlay: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgDiceGamePlay)
                    if (imgDiceGamePlay != null) {
                        id = R.id.imgSmall
                        val imgSmall: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgSmall)
                        if (imgSmall != null) {
                            id = R.id.imgTriple
                            val imgTriple: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgTriple)
                            if (imgTriple != null) {
                                id = R.id.layoutContent
                                val layoutContent: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.layoutContent)
                                if (layoutContent != null) {
                                    id = R.id.txtContentBig
                                    val txtContentBig: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.txtContentBig)
                                    if (txtContentBig != null) {
                                        id = R.id.txtContentSmall
                                        val txtContentSmall: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.txtContentSmall)
                                        if (txtContentSmall != null) {
                                            id = R.id.txtContentTriple
                                            val txtContentTriple: AppCompatTextView? =
                                                ViewBindings.findChildViewById(view, R.id.txtContentTriple)
                                            if (txtContentTriple != null) {
                                                id = R.id.viewBig
                                                val viewBig: View? = ViewBindings.findChildViewById(view, R.id.viewBig)
                                                if (viewBig != null) {
                                                    id = R.id.viewSmall
                                                    val viewSmall: View? = ViewBindings.findChildViewById(view, R.id.viewSmall)
                                                    if (viewSmall != null) {
                                                        id = R.id.viewTriple
                                                        val viewTriple: View? = ViewBindings.findChildViewById(view, R.id.viewTriple)
                                                        if (viewTriple != null) {
                                                            // Casting the root throws ClassCastException if the
                                                            // layout's top view is not a ConstraintLayout; the
                                                            // thirteen children follow in the order they were
                                                            // looked up.
                                                            val newBinding = DiceGameplayBinding(
                                                                view as ConstraintLayout, imgBackGroundDialog,
                                                                imgBig, imgClose, imgDiceGamePlay, imgSmall,
                                                                imgTriple, layoutContent, txtContentBig,
                                                                txtContentSmall, txtContentTriple, viewBig,
                                                                viewSmall, viewTriple
                                                            )
                                                            // Stored before returning so that onViewCreated,
                                                            // which runs after this method, finds it.
                                                            binding = newBinding
                                                            return newBinding.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the package:type/entry
        // form, so a missing imgClose produces a name ending in id/imgClose.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the dialog keeps no reference to the views of a destroyed view
        // hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Only imgDiceGamePlay gets a listener here, a DispatchClickListener built around this
            // dialog.
            imgDiceGamePlay.setOnClickListener(DispatchClickListener(this@DiceGameplayDialog))
        }
    }
}
