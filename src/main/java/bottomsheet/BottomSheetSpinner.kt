/*
 * Shows a bottom-sheet dialog with a title and a list of text choices, and marks one choice as
 * selected. newInstance puts the title, selected position and items into the fragment arguments
 * and sets the listener as a plain field outside that bundle. show adds the fragment through a
 * transaction, and onCreateView inflates the binding. onViewCreated then reads the arguments back
 * and connects a TextSpinnerAdapter to the list. The binding exists only between onCreateView and
 * onDestroyView, so code that reads it must run inside that window.
 */
package bottomsheet

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R
import app.ui.binding.MixedLayoutBinding
import app.logging3.Logger2

class BottomSheetSpinner: com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    private lateinit var title: String
    private var selectedIndex = 0
    var listener: OnItemSelectedListener? = null
    private lateinit var items: List<CharSequence>
    private var binding: MixedLayoutBinding? = null

    companion object {
        private const val ARG_TITLE = "TITLE"
        private const val ARG_POSITION = "POSITION"
        private const val ARG_ITEMS = "ITEMS"

        @JvmStatic fun newInstance(
            title: String?,
            items: List<CharSequence>,
            position: Int,
            listener: OnItemSelectedListener?
        ): BottomSheetSpinner {
            // A null title is stored as null, and getString with a default value turns it into an
            // empty string when it is read back in onViewCreated.
            return BottomSheetSpinner().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_POSITION to position,
                    ARG_ITEMS to items.toMutableList(),
                )
                this.listener = listener
            }
        }
    }

    /**
     * Container id 0 adds the fragment without placing it in any layout view, so it appears only
     * as its dialog. commitAllowingStateLoss lets the commit go ahead after state has been saved,
     * and an IllegalStateException from the transaction is logged rather than thrown.
     */
    fun show(supportFragmentManager: FragmentManager) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                0,
                this,
                BottomSheetSpinner::class.java.name
            )
            transaction.commitAllowingStateLoss()
        } catch (error: IllegalStateException) {
            Logger2.error(error)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MixedLayoutBinding.inflateSpinner(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from keeping the destroyed view hierarchy.
        binding = null
    }


    override fun onStart() {
        super.onStart()
        // The window is not dimmed behind the sheet, and its background is replaced with the
        // dialog background color.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must be set, as newInstance does; without them title and items stay
        // uninitialised and reading them below throws.
        arguments?.let {
            title = it.getString(ARG_TITLE, "")
            selectedIndex = it.getInt(ARG_POSITION, 0)
            items = it.getCharSequenceArrayList(ARG_ITEMS).orEmpty()
        }

        (binding!!.third as TextView).text = title
        (binding!!.second as RecyclerView).layoutManager = LinearLayoutManager(context)

        // With an empty list the RecyclerView gets no adapter and shows no rows.
        if (items.isNotEmpty()) {
            (binding!!.second as RecyclerView).adapter =
                TextSpinnerAdapter(this, items, selectedIndex, listener)
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    data class BottomSheetModel(val title: String, val value: Int)
}
