/*
 * Shows a title and a body of OBS details with close, start and copy buttons. onCreate reads both
 * strings from the arguments once. onCreateView binds the five required views or throws, naming
 * the first view that is missing. onViewCreated wires each button to a DialogClickHandler, using a
 * distinct index per button, and fills the two text views. The binding lives only from
 * onCreateView to onDestroyView.
 */
package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R

class ObsInfoDialog : ImmersiveDialogFragment() {

    companion object {
        const val DEFAULT_INDEX_NONE = 0
    }

    interface OnActionListener {
        fun onAction()
    }

    override fun getLayoutId(): Int = R.layout.bls_layout_dialog_obs

    private var binding: AchievementBoardBinding? = null
    var listener: OnActionListener? = null

    private var title: String? = null
    /** The OBS details shown, which the copy button puts on the clipboard. */
    var content: String? = null

    /**
     * A missing arguments bundle or key leaves the value null, and the matching text view then
     * shows nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = arguments?.getString("title")
        content = arguments?.getString("content")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_layout_dialog_obs, container, false)
        // missingId is updated before each lookup, so if btnStart is absent the exception names
        // btnStart rather than a button found earlier.
        var missingId = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose)
        if (btnClose != null) {
            missingId = R.id.btnCopy
            val btnCopy = ViewBindings.findChildViewById<ImageView>(view, R.id.btnCopy)
            if (btnCopy != null) {
                missingId = R.id.btnStart
                val btnStart = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnStart)
                if (btnStart != null) {
                    missingId = R.id.dialogTitle
                    val dialogTitle = ViewBindings.findChildViewById<TextView>(view, R.id.dialogTitle)
                    if (dialogTitle != null) {
                        missingId = R.id.txtMessage
                        val txtMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage)
                        if (txtMessage != null) {
                            val binding = AchievementBoardBinding(
                                view as ConstraintLayout, btnClose, btnCopy, btnStart, dialogTitle, txtMessage
                            )
                            // Kept for onViewCreated and cleared in onDestroyView, so button
                            // wiring relies on this method having returned normally.
                            this.binding = binding
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView either stores the binding or throws before this runs.
        binding!!.apply {
            // One handler class serves all three buttons; the indices 0, 1 and 2 tell close, start
            // and copy apart.
            closeButton.setOnClickListener(DialogClickHandler(this@ObsInfoDialog, 0))
            startButton.setOnClickListener(DialogClickHandler(this@ObsInfoDialog, 1))
            copyButton.setOnClickListener(DialogClickHandler(this@ObsInfoDialog, 2))

            // The text is set once, so changing title or content after the view exists does not
            // update the display.
            dialogTitle.text = title
            txtMessage.text = content
        }
    }

    override fun shouldDim(): Boolean = false
}
