/*
 * Bottom sheet confirming either a mute or an unmute of a chat, chosen by isMuted. onCreate may
 * overwrite isMuted from the arguments. onViewCreated picks the matching title and description
 * strings, and the confirm view reports the opposite state to MuteChatListener before dismissing.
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

/**
 * Mute chat confirmation sheet
 */
class MuteChatSheet : BottomSheetDialogFragment() {

    private var binding: ChatDialogBinding? = null
    var listener: MuteChatListener? = null
    /**
     * If arguments are present, onCreate replaces any value set here and reads false when the key
     * is absent.
     */
    var isMuted: Boolean = false

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isMuted = it.getBoolean(ARG_IS_MUTED)
        }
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
        // Both texts read isMuted when the view is created, so later changes to it do not update
        // them, though the confirm click reads the current value.
        binding!!.apply {
            // Set title
            (fourthView as TextView).text =
                    getString(
                            if (isMuted) R.string.chat_unmute_title
                            else R.string.chat_mute_title
                    )

            // Set description
            (secondView as TextView).text =
                    getString(
                            if (isMuted) R.string.chat_unmute_description
                            else R.string.chat_mute_description
                    )

            (thirdView as TextView).setOnClickListener {
                // Passes the requested new state: isMuted true gives forceMute false, meaning
                // unmute, and isMuted false gives true.
                listener?.onConfirmMute(!isMuted)
                dismiss()
            }

            (firstView as TextView).setOnClickListener { dismiss() }
        }
    }

    /**
     * Callback interface for mute confirmation
     */
    interface MuteChatListener {
        fun onConfirmMute(forceMute: Boolean)
    }

    companion object {
        private const val ARG_IS_MUTED = "is_muted"
    }
}
