/*
 * Shows a titled list of options, with optional icons, in a bottom sheet and passes the chosen
 * index to a listener. newInstance packs the title, selected position and items into the fragment
 * arguments and keeps the listener as a plain field. onCreateView inflates the layout,
 * onViewCreated unpacks the arguments and attaches an IconSpinnerAdapter, and onDestroyView drops
 * the binding. BottomSheetModel is the Parcelable item carried in the arguments bundle, and it
 * writes its nullable icon id behind a presence flag.
 */
package sg.galreno.lib.streaming.customview

import androidx.core.os.bundleOf
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging3.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.knockknock.live.R
import bottomsheet.IconSpinnerAdapter
import app.ui.binding.MixedLayoutBinding

class BottomSheetIconOptionSpinner : BottomSheetDialogFragment() {
    /**
     * Filled from the arguments in onViewCreated, so it must not be read before that.
     */
    private lateinit var title: String

    private lateinit var items: List<BottomSheetModel>

    var listener: OnOptionSelectedListener? = null

    private var position: Int = 0

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: MixedLayoutBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(
            title: String?,
            items: List<BottomSheetModel>,
            position: Int,
            listener: OnOptionSelectedListener?
        ): BottomSheetIconOptionSpinner {
            return BottomSheetIconOptionSpinner().also {
                it.arguments = bundleOf(
                    "TITLE" to title,
                    "POSITION" to position,
                    "ITEMS" to items.toMutableList()
                )
                // The listener is not put in the bundle; it lives only on this instance.
                it.listener = listener
            }
        }
    }

    /**
     * Adds and commits the fragment under its class name. An IllegalStateException from the
     * commit, such as one thrown after the host's state is saved, goes to Logger2.log instead of
     * propagating.
     */
    fun show(fragmentManager: FragmentManager) {
        try {
            fragmentManager.beginTransaction().apply {
                add(this@BottomSheetIconOptionSpinner,
                    BottomSheetIconOptionSpinner::class.java.name)
                commit()
            }
        } catch (stateError: IllegalStateException) {
            Logger2.log(stateError)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MixedLayoutBinding.inflateSpinner(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not keep the view after it is destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Removes the dim behind the sheet and paints the window with the dialog background
        // colour.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                androidx.core.content.ContextCompat.getColor(
                    requireContext(), R.color.colorBackgroundDialog
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys fall back to an empty title, position 0 and an empty item list.
        arguments?.let { bundle ->
            title = bundle.getString("TITLE", "")
            position = bundle.getInt("POSITION", 0)
            items = bundle.getParcelableArrayList<BottomSheetModel>("ITEMS") ?: emptyList()
        }

        // Title instance
        (binding!!.third as TextView).text = title

        // Item instances
        (binding!!.second as RecyclerView).layoutManager = LinearLayoutManager(context)
        // With no items, no adapter is set and the list shows nothing.
        if (items.isNotEmpty()) {
            (binding!!.second as RecyclerView).adapter = IconSpinnerAdapter(this, items, position, listener)
        }
    }

    /**
     * Supplies the bottom sheet theme the dialog is created with.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(position: Int)
    }

    class BottomSheetModel(
        val title: String,
        val value: Int,
        val drawable: Int?
    ) : Parcelable {
        /**
         * Reads in the order writeToParcel writes: title, value, then a flag. A flag of 0 means no
         * drawable; any other flag is followed by the drawable id.
         */
        constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readInt().let { if (it == 0) null else source.readInt() }
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(title)
                writeInt(value)
                // The flag lets a null drawable survive the round trip, since a Parcel int cannot
                // hold null.
                if (drawable == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(drawable)
                }
            }
        }

        /**
         * Equal when title, value and drawable all match; the javaClass check rules out
         * subclasses.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            (o as BottomSheetModel).let {
                return when {
                    title != it.title -> false
                    value != it.value -> false
                    drawable != it.drawable -> false
                    else -> true
                }
            }
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + value
            // In Kotlin, hashCode on a null Int? gives 0.
            result = 31 * result + drawable.hashCode()
            return result
        }

        override fun toString(): String {
            return "BottomSheetModel(title=$title, value=$value, drawable=$drawable)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BottomSheetModel> = object : Parcelable.Creator<BottomSheetModel> {
                override fun createFromParcel(source: Parcel): BottomSheetModel =
                    BottomSheetModel(source)

                override fun newArray(size: Int): Array<BottomSheetModel?> = arrayOfNulls(size)
            }
        }
    }
}
