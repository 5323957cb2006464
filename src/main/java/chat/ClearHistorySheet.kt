/*
 * Bottom sheet asking the user to confirm clearing the chat history. It inflates the shared
 * ChatDialogBinding layout and fills in its title and description. The confirm view calls
 * ClearHistoryListener.onConfirmClear, if a listener is set; both confirm and cancel dismiss the
 * sheet.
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

class ClearHistorySheet : BottomSheetDialogFragment() {

    private var binding: ChatDialogBinding? = null
    var listener: ClearHistoryListener? = null

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    interface ClearHistoryListener {
        fun onConfirmClear()
    }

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
        // The binding's generic views are cast to TextView, so the layout must provide TextViews
        // in those places or a ClassCastException is thrown here.
        binding!!.apply {
            (fourthView as TextView).text = getString(R.string.chat_clear_history_title)
            (secondView as TextView).text = getString(R.string.chat_clear_history_description)

            // Click listener for 'Clear' option
            (thirdView as TextView).setOnClickListener {
                listener?.onConfirmClear()
                dismiss()
            }

            // Click listener for 'Cancel' option
            (firstView as TextView).setOnClickListener {
                dismiss()
            }
        }
    }

}
