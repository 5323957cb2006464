/*
 * Dialog fragment showing a fixed layout with a close button. onCreateView inflates the layout,
 * looks up each required child and wraps them in a binding. onViewCreated wires the close button
 * to dismiss, and onDestroyView drops the binding. The binding is set only between view creation
 * and destruction, so code that uses it must run in that window. showDialog shows it under its
 * class name as tag.
 */
package ui.levelunlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.binding.AnnouncementJackpotBinding
import app.dialog.BaseDialogFragment
import com.knockknock.live.R

class HowToUnlockDialog : BaseDialogFragment() {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private var binding: AnnouncementJackpotBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the dialog machinery adds it.
        val view = inflater.inflate(R.layout.bls_level_how_to_unlock, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btnClose
        // Each lookup runs only if the previous one found its view, so missingId ends as the first
        // absent view's id.
        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose)
        if (btnClose != null) {
            missingId = R.id.imgContent
            val imgContent = ViewBindings.findChildViewById<ImageView>(view, R.id.imgContent)
            if (imgContent != null) {
                missingId = R.id.line1
                val line1 = ViewBindings.findChildViewById<View>(view, R.id.line1)
                if (line1 != null) {
                    missingId = R.id.line2
                    val line2 = ViewBindings.findChildViewById<View>(view, R.id.line2)
                    if (line2 != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            missingId = R.id.txtLevelingGuide
                            val txtLevelingGuide = ViewBindings.findChildViewById<TextView>(view, R.id.txtLevelingGuide)
                            if (txtLevelingGuide != null) {
                                missingId = R.id.txtTop
                                val txtTop = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtTop)
                                if (txtTop != null) {
                                    missingId = R.id.viewContainer
                                    val viewContainer = ViewBindings.findChildViewById<CardView>(view, R.id.viewContainer)
                                    if (viewContainer != null) {
                                        // The root is cast to ConstraintLayout, so a different
                                        // root type fails here with a cast error.
                                        val newBinding = AnnouncementJackpotBinding(
                                            view as ConstraintLayout, btnClose, imgContent, line1, line2,
                                            tvTitle, txtLevelingGuide, txtTop, viewContainer
                                        )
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
        // Reached only when a lookup returned null; with no txtTop, every earlier view was found
        // and the message names txtTop.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment keeps none of them once its view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set binding; the close button dismisses the dialog.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.btnClose as ImageButton).setOnClickListener { dismiss() }
    }

    fun showDialog(manager: FragmentManager) {
        // The class name is the fragment tag, so findFragmentByTag with that name finds a shown
        // instance.
        super.show(manager, HowToUnlockDialog::class.java.name)
    }

    /**
     * Same layout that onCreateView inflates.
     */
    override fun getLayoutId(): Int = R.layout.bls_level_how_to_unlock

    override fun shouldDim(): Boolean = false
}
