/*
 * Shows a small undimmed popup menu with clear-history, delete and mute/unmute options at an
 * anchor view's screen position. onCreate reads the muted flag from arguments. onCreateView
 * inflates the layout, checks each required child view in turn and positions the window.
 * onViewCreated sets the mute option's icons and label and wires every option. Each tap calls the
 * matching ChatMenuListener method, if a listener is set, and then dismisses the dialog.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.HoverIconBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.klive.common.view.HoverIconTextView

class ChatMenuDialog : DialogFragment() {
    var listener: ChatMenuListener? = null
    /**
     * Read only in onCreateView, so it must be set before the view is created; when null the
     * window keeps its default placement.
     */
    var anchorView: View? = null
    private var binding: HoverIconBinding? = null
    /**
     * Only picks the mute option's icons and label, and stays false unless the arguments carry
     * true under ARG_IS_MUTED.
     */
    private var isMuted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isMuted = it.getBoolean(ARG_IS_MUTED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_chat_menu, container, false)
        // The id of the last view looked up is reported if it is missing
        var missingId = R.id.btnClearHistory
        val btnClearHistory: HoverIconTextView? = ViewBindings.findChildViewById(view, R.id.btnClearHistory)
        if (btnClearHistory != null) {
            missingId = R.id.btnDelete
            val btnDelete: HoverIconTextView? = ViewBindings.findChildViewById(view, R.id.btnDelete)
            if (btnDelete != null) {
                missingId = R.id.btnMute
                val btnMute: HoverIconTextView? = ViewBindings.findChildViewById(view, R.id.btnMute)
                if (btnMute != null) {
                    missingId = R.id.imgTop
                    val imgTop: ImageView? = ViewBindings.findChildViewById(view, R.id.imgTop)
                    if (imgTop != null) {
                        binding = HoverIconBinding(view as ConstraintLayout, btnClearHistory, btnDelete, btnMute, imgTop, 1)

                        // Place the dialog at the anchor's screen position
                        anchorView?.let { anchor ->
                            val location = IntArray(2)
                            // getLocationOnScreen fills location with the anchor's left and top in
                            // screen pixels; with TOP|START gravity these become offsets from the
                            // top-left corner, so an anchor at (120, 300) puts the window's
                            // top-left at (120, 300).
                            anchor.getLocationOnScreen(location)
                            val anchorX = location[0]
                            val anchorY = location[1]

                            dialog?.window?.apply {
                                setGravity(android.view.Gravity.TOP or android.view.Gravity.START)
                                attributes = attributes.apply {
                                    x = anchorX
                                    y = anchorY
                                }
                            }
                        }

                        // This is the only exit that does not throw, so binding is always set when
                        // onViewCreated runs its !! access.
                        return binding!!.root
                    }
                }
            }
        }
        // If, say, btnMute is absent, missingId already holds R.id.btnMute when the nested checks
        // fall through, so the exception names that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; onCreateView builds a new binding if
        // the view is created again.
        binding = null
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, after the window exists, so the zero dim and transparent background
        // are applied again each time the dialog is shown.
        dialog?.window?.apply {
            attributes = attributes.apply {
                dimAmount = 0f // remove dim
            }
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            tabThird.setOnClickListener {
                listener?.onMuteToggle()
                dismiss()
            }
            // isMuted only sets the option's look; the click handler above calls onMuteToggle
            // without the flag, so the listener decides the new state.
            if (isMuted) {
                tabThird.setNormalIcon(R.drawable.ic_menu_chat_unmuted)
                tabThird.setHoverIcon(R.drawable.ic_menu_chat_unmuted_hover)
                tabThird.setText(getString(R.string.chat_unmute_menu_title))
            } else {
                tabThird.setNormalIcon(R.drawable.ic_menu_chat_muted)
                tabThird.setHoverIcon(R.drawable.ic_menu_chat_muted_hover)
                tabThird.setText(getString(R.string.chat_mute_menu_title))
            }
            tabFirst.setOnClickListener {
                listener?.onClearHistory()
                dismiss()
            }
            tabSecond.setOnClickListener {
                listener?.onDelete()
                dismiss()
            }
        }
    }

    companion object {
        private const val ARG_IS_MUTED = "is_muted"
    }
}
