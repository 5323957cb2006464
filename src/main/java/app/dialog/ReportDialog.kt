/*
 * Shows a list of report reasons as a DialogFragment and hands the text of the tapped reason to
 * listener. onCreateView inflates the layout, looks up seven required text views one by one and
 * wraps them in a StreamControlsBinding. If any view is missing it throws, naming the first absent
 * ID. onViewCreated then gives each of the binding's views the same click handler, which reports
 * the view's text and dismisses. The binding lives only between onCreateView and onDestroyView.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.binding.StreamControlsBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings

class ReportDialog : DialogFragment() {

    /**
     * Set by the caller; when null, a tap only dismisses the dialog.
     */
    var listener: ReportListener? = null
    private var binding: StreamControlsBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set, and onCreateDialog runs before
        // the fragment's view is placed in the dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_report, container, false)
        // i holds the ID being checked, so the exception below names the first missing view; for
        // example, if radioHateful is absent, the message ends with that ID's resource name.
        var i = R.id.radioChild
        val radioChild: TextView? = ViewBindings.findChildViewById(view, R.id.radioChild)
        if (radioChild != null) {
            i = R.id.radioHarmful
            val radioHarmful: TextView? = ViewBindings.findChildViewById(view, R.id.radioHarmful)
            if (radioHarmful != null) {
                i = R.id.radioHateful
                val radioHateful: TextView? = ViewBindings.findChildViewById(view, R.id.radioHateful)
                if (radioHateful != null) {
                    i = R.id.radioInfringes
                    val radioInfringes: TextView? = ViewBindings.findChildViewById(view, R.id.radioInfringes)
                    if (radioInfringes != null) {
                        i = R.id.radioSexual
                        val radioSexual: TextView? = ViewBindings.findChildViewById(view, R.id.radioSexual)
                        if (radioSexual != null) {
                            i = R.id.radioSpam
                            val radioSpam: TextView? = ViewBindings.findChildViewById(view, R.id.radioSpam)
                            if (radioSpam != null) {
                                i = R.id.radioViolent
                                val radioViolent: TextView? = ViewBindings.findChildViewById(view, R.id.radioViolent)
                                if (radioViolent != null) {
                                    // The cast requires the layout's root to be a LinearLayout;
                                    // any other root throws ClassCastException.
                                    val layout = view as LinearLayout
                                    // The root comes first, followed by the seven views in the
                                    // order they were looked up.
                                    binding = StreamControlsBinding(
                                        layout,
                                        radioChild,
                                        radioHarmful,
                                        radioHateful,
                                        radioInfringes,
                                        radioSexual,
                                        radioSpam,
                                        radioViolent
                                    )
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into its readable
        // package:type/name form.
        throw NullPointerException(
            "Missing required view with ID: "
                .plus(
                    view.resources
                        .getResourceName(i)
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops it from holding the destroyed views; the next onCreateView
        // builds a new one.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView either set binding or threw, so it isn't null here.
        binding!!.apply {
            // The binding's fields are nullable, so a null one simply gets no handler; the
            // TextView cast matches how each view was looked up.
            subtitleView?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                // dismiss comes after the listener call, so the listener runs while the dialog is
                // still up.
                dismiss()
            }
            titleView?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                dismiss()
            }
            footerView?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                dismiss()
            }
            secondaryView?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                dismiss()
            }
            primaryButton?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                dismiss()
            }
            tertiaryView?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                dismiss()
            }
            actionView?.setOnClickListener {
                listener?.onReportSelected((it as TextView).text.toString())
                dismiss()
            }
        }
    }

    interface ReportListener {
        fun onReportSelected(reason: String)
    }
}
