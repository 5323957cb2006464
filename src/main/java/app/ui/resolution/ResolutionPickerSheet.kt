/*
 * Shows a bottom sheet listing SD, HD and FHD and reports the resolution the user picks.
 * selectedResolution must be set before the view is created, because onViewCreated builds the rows
 * from it and aligns the adapter's selection. A click on a different row updates
 * selectedResolution, moves the check mark, calls the listener and then dismisses the sheet.
 */
package app.ui.resolution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.stream.StreamResolution
import app.stream.VideoResolutionSelection
import app.ui.binding.DealProductBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.knockknock.live.R

/**
 * [BottomSheetDialogFragment] that displays resolution options.
 */
class ResolutionPickerSheet : BottomSheetDialogFragment(), ResolutionViewHolder.ResolutionClickListener {

    /**
     * Defaults to SD. It is read in onViewCreated to build the list and then changed only by
     * clicks.
     */
    var selectedResolution: StreamResolution = StreamResolution.RESOLUTION_SD
    var listener: ResolutionChangeListener? = null
    /**
     * Holds the layout from onCreateView until onDestroyView and is null outside that span, so the
     * !! uses below only hold while the view exists.
     */
    var binding: DealProductBinding? = null
    var adapter: ResolutionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_resolution_picker, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcvResolution)
        // Fails at once, naming the resource, when the layout lacks the list.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.rcvResolution)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as LinearLayout
        binding = DealProductBinding(layout, recyclerView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<VideoResolutionSelection>()
        var res = StreamResolution.RESOLUTION_SD
        list.add(VideoResolutionSelection(res, res == selectedResolution))
        res = StreamResolution.RESOLUTION_HD
        list.add(VideoResolutionSelection(res, res == selectedResolution))
        res = StreamResolution.RESOLUTION_FHD
        list.add(VideoResolutionSelection(res, res == selectedResolution))
        val resolutionAdapter = ResolutionAdapter(list, this)
        // Sets the adapter's selectedIndex to the row flagged above. Without this, selectedIndex
        // stays 0 and the first later click would clear row 0 instead of the previously selected
        // row.
        resolutionAdapter.selectResolution(selectedResolution)
        adapter = resolutionAdapter
        (binding!!.secondView as RecyclerView).adapter = adapter
        (binding!!.secondView as RecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResolutionClicked(video: VideoResolutionSelection, position: Int) {
        // Clicking the row that is already selected does nothing, so the listener only hears real
        // changes.
        if (selectedResolution == video.resolution) return
        selectedResolution = video.resolution
        adapter!!.selectResolution(selectedResolution)
        // The listener is told after the check mark has moved. The sheet then closes 200 ms later,
        // and dismissAllowingStateLoss lets it close even after state has been saved.
        listener?.onResolutionChanged(selectedResolution)
        (binding!!.secondView as RecyclerView).postDelayed({ dismissAllowingStateLoss() }, 200)
    }

    /**
     * Called once for each click that changes the resolution.
     */
    interface ResolutionChangeListener {
        fun onResolutionChanged(resolution: StreamResolution)
    }
}
