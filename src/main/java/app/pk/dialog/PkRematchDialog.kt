/*
 * Shows a modal rematch prompt with two buttons, an image loaded from a resource id argument and a
 * ten-second countdown. newInstance stores the id, onAttach takes the host activity as the
 * PkRematchListener, onCreateView builds the binding by hand and onViewCreated wires the buttons,
 * image and timer. When the countdown reaches zero, dismissAndNotify closes the dialog and tells
 * the listener if it was still showing.
 */
package app.pk.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.dialog.ProgressFragment
import app.ui.binding.LiveRoomBinding2
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import java.util.concurrent.TimeUnit
import sg.galreno.lib.streaming.modules.stream.agora.ui.BlsCounterView

open class PkRematchDialog : ProgressFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every `!!` read below throws if it runs
     * outside that window.
     */
    var binding: LiveRoomBinding2? = null

    var listener: PkRematchListener? = null

    companion object {

        const val INITIAL_VALUE = 0

        fun newInstance(resource:Int): PkRematchDialog {
            return PkRematchDialog().apply {
                arguments = bundleOf(
                    "resource" to resource)
            }
        }
    }

    override fun getLayoutId() = R.layout.bls_pk_rematch_dialog

    override fun getStyleResId() = R.style.DialogZoomAnimation

    override fun shouldDim() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time, so a host that can't receive the callbacks never gets as far as
        // showing the dialog.
        if (activity !is PkRematchListener) {
            throw IllegalArgumentException("The host activity must implement OnPkRematchListener!")
        }

        listener = activity as? PkRematchListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_pk_rematch_dialog, container, false)
        // Id of the view currently looked up, reported when it is missing
        var missingId = ViewId.btnNo
        val btnNo = ViewBindings.findChildViewById(view, ViewId.btnNo) as MaterialButton?
        if (btnNo != null) {
            missingId = ViewId.btnYes
            val btnYes = ViewBindings.findChildViewById(view, ViewId.btnYes) as MaterialButton?
            if (btnYes != null) {
                missingId = ViewId.imgBackground
                val imgBackground = ViewBindings.findChildViewById(view, ViewId.imgBackground) as ImageView?
                if (imgBackground != null) {
                    missingId = ViewId.imgTitle
                    val imgTitle = ViewBindings.findChildViewById(view, ViewId.imgTitle) as ImageView?
                    if (imgTitle != null) {
                        // The inflated root must be a FrameLayout or this cast throws; it is
                        // passed to the binding twice, as the root and as a child slot.
                        val rootLayout = view as FrameLayout
                        missingId = ViewId.txtTimer
                        val txtTimer = ViewBindings.findChildViewById(view, ViewId.txtTimer) as BlsCounterView?
                        if (txtTimer != null) {
                            val newBinding = LiveRoomBinding2(rootLayout, btnYes, btnNo, imgBackground, imgTitle, rootLayout, txtTimer)
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; missingId then names the first absent view, e.g.
        // imgTitle when both buttons and the background were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Yes (the binding's options button) accepts, No declines.
        (binding!!.avatarImage as MaterialButton).setOnClickListener(DismissWithCallbackListener(this, 0))
        (binding!!.optionsButton as MaterialButton).setOnClickListener(DismissWithCallbackListener(this, 1))

        // Skipped when there are no arguments; if the key is absent, getInt yields 0 and that 0 is
        // still handed to Glide.
        arguments?.getInt("resource")?.let {
            Glide.with(this).load(it).into(binding!!.tagText as ImageView)
        }

        // With both off, back presses and outside taps don't close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Trace: the timer shows 10, 9, …, 1 a second apart; after the tenth delay time is 0, the
        // loop exits and dismissAndNotify runs about ten seconds after the view was created. Each
        // pass reads binding again, so it relies on the view still existing.
        lifecycleScope.launch {
            var time = 10_000L  // Initial time in milliseconds (10 seconds)
            val delay = 1000L  // Update every second

            while (time > 0) {
                (binding!!.avatarCard as BlsCounterView).updateDisplay(TimeUnit.MILLISECONDS.toSeconds(time))  // Show the remaining seconds
                kotlinx.coroutines.delay(delay)
                time -= delay
            }
            dismissAndNotify()
        }
    }

    open fun dismissAndNotify() {
        // onDialogDismissed fires only while the dialog is on screen, so a dialog already closed
        // isn't reported; dismissAllowingStateLoss still runs and tolerates being called after
        // state is saved.
        if (dialog?.isShowing == true) {
            listener?.onDialogDismissed()
        }
        dismissAllowingStateLoss()
    }

    /**
     * Contract the host activity must implement, checked in onAttach; dismissAndNotify calls
     * onDialogDismissed.
     */
    interface PkRematchListener {
        fun onDialogDismissed()
        fun onRematchDeclined()
        fun onRematchAccepted()
    }
}
