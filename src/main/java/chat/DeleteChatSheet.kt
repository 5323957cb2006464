/*
 * Open bottom sheet confirming deletion of a chat, built on the shared ChatDialogBinding layout.
 * onViewCreated takes the title and description from getTitle and getDescription, so subclasses
 * can replace the texts and keep the buttons. Confirm calls DeleteChatListener.onConfirmDelete, if
 * a listener is set, and dismisses; cancel only dismisses.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.ChatDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.knockknock.live.R

open class DeleteChatSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: ChatDialogBinding? = null
    var listener: DeleteChatListener? = null

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    /**
     * Optional override to customize title
     */
    open fun getTitle(): String = getString(R.string.chat_delete_title)

    /**
     * Optional override to customize description
     */
    open fun getDescription(): String = getString(R.string.chat_delete_description)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ChatDialogBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getTitle and getDescription are called here, after the fragment is attached, so
        // overrides may use getString and other calls that need a context.
        binding!!.apply {
            // Set title
            (fourthView as TextView).text = getTitle()

            // Set description
            (secondView as TextView).text = getDescription()

            // Confirm button
            (thirdView as TextView).setOnClickListener {
                listener?.onConfirmDelete()
                dismiss()
            }

            // Cancel button
            (firstView as TextView).setOnClickListener { dismiss() }
        }
    }

    /**
     * Callback interface for delete confirmation
     */
    interface DeleteChatListener {
        fun onConfirmDelete()
    }
}
