/*
 * Shows a dimmed, non-cancelable progress dialog with a title, a cancel button and a percent
 * readout, plus a companion instance field that ProgressUpdater reads to push new percentages.
 * onCreateView inflates the layout and checks six required child views in turn, throwing with the
 * name of the first one that is missing. onViewCreated fills the title and cancel text from the
 * arguments and routes cancel clicks to listener. dismiss, dismissAllowingStateLoss and onDestroy
 * each clear both listener and instance, and onDestroyView drops the binding, so later updates
 * return without effect.
 */
package app.dialog4

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.ui.binding.LiveRoomBinding2
import com.knockknock.live.R

class PostProgressDialog : ImmersiveDialogFragment() {

    /**
     * Implemented by whoever needs to react when the cancel view is clicked.
     */
    interface CancelListener {
        fun onCancel()
    }

    object ProgressUpdater {
        fun updateProgress(percent: Int) {
            // Returns silently when no dialog is tracked or its view is gone, so callers may
            // update at any time. For example, 40 sets the text to "40%" and the bar's progress to
            // 40.
            val binding = instance?.binding ?: return
            (binding.postedTimeText as TextView).text = "$percent%"
            (binding.optionsButton as ProgressBar).progress = percent
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_post_loading
    val backgroundColor: Int?
        get() = 0
    override fun shouldDim(): Boolean = true

    var listener: CancelListener? = null
    var binding: LiveRoomBinding2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, and the cancel click only
        // notifies listener without dismissing.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_post_progress, container, false)
        // Tracks which required child view is being looked up, for the error message
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<TextView>(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress)
            if (progress != null) {
                missingId = R.id.txtMessage
                val txtMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage)
                if (txtMessage != null) {
                    missingId = R.id.txtPercent
                    val txtPercent = ViewBindings.findChildViewById<TextView>(view, R.id.txtPercent)
                    if (txtPercent != null) {
                        missingId = R.id.txtTitle
                        val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
                        if (txtTitle != null) {
                            missingId = R.id.viewContainer
                            val viewContainer = ViewBindings.findChildViewById<CardView>(view, R.id.viewContainer)
                            if (viewContainer != null) {
                                binding = LiveRoomBinding2(
                                    view as ConstraintLayout,
                                    btnCancel,
                                    progress,
                                    txtMessage,
                                    txtPercent,
                                    txtTitle,
                                    viewContainer
                                )
                                return binding!!.root as View
                            }
                        }
                    }
                }
            }
        }
        // If btnCancel, progress, txtMessage and txtPercent are found but txtTitle is not,
        // missingId holds txtTitle's id here, and the exception names it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared without checking identity, so any dialog the field holds at this point stops
        // being tracked.
        instance = null
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null between onCreateView and onDestroyView, which bracket this call. The
        // click handler reads listener when the click happens, so a listener set after creation
        // still receives clicks, and none arrive once it is nulled.
        binding!!.apply {
            (tagText as TextView).text = arguments?.getString("title")
            (displayNameText as TextView).text = arguments?.getString("cancel")
            (displayNameText as TextView).setOnClickListener { listener?.onCancel() }
        }
    }

    override fun dismiss() {
        super.dismiss()
        listener = null
        instance = null
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        listener = null
        instance = null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: PostProgressDialog? = null
    }
}
