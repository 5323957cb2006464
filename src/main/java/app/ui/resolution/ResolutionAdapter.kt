/*
 * Shows a list of resolution options in a RecyclerView, where each row has a title and a check
 * image that is visible only for the selected option. Rows are bound only through the payload
 * overload of onBindViewHolder. selectResolution moves the selection from one row to another and
 * sends a CHECK_CHANGED payload, so only the check image is refreshed. Clicks go to the listener
 * held by each view holder, and ResolutionPickerSheet answers them by calling selectResolution.
 */
package app.ui.resolution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stream.StreamResolution
import app.stream.VideoResolutionSelection
import app.ui.binding.LinearImageTextBinding
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R

class ResolutionAdapter(
    val resolutions: List<VideoResolutionSelection>,
    val listener: ResolutionViewHolder.ResolutionClickListener
) : RecyclerView.Adapter<ResolutionViewHolder>() {

    /**
     * Index of the row last marked selected by selectResolution. It starts at 0 whatever the
     * list's selected flags say, so it only tracks the real selection once selectResolution has
     * run.
     */
    var selectedIndex = 0

    enum class SelectionPayload {
        CHECK_CHANGED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResolutionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_streaming_resolution, parent, false)
        // Id of the first required child that could not be found
        var missingId = R.id.imgChecked
        val imgChecked = ViewBindings.findChildViewById<ImageView>(view, R.id.imgChecked)
        if (imgChecked != null) {
            missingId = R.id.txtTitle
            val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
            if (txtTitle != null) {
                val binding = LinearImageTextBinding(view as LinearLayout, imgChecked, txtTitle, 1)
                return ResolutionViewHolder(binding, listener)
            }
        }
        // Reached when either child is missing. missingId holds imgChecked's id until that view is
        // found, then txtTitle's, so the message names the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * All binding happens in the payload overload. RecyclerView calls that overload, and its super
     * call lands here.
     */
    override fun onBindViewHolder(holder: ResolutionViewHolder, position: Int) {
        // do nothing
    }

    override fun onBindViewHolder(
        holder: ResolutionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        val video = resolutions[position]
        // A CHECK_CHANGED payload only toggles the check image and leaves the title and click
        // listener as they were. Any other call, including one with an empty payload list, rebinds
        // the whole row.
        if (payloads.isNotEmpty() && payloads[0] is SelectionPayload) {
            if (payloads[0] == SelectionPayload.CHECK_CHANGED) {
                holder.binding.image.visibility = if (video.selected) View.VISIBLE else View.INVISIBLE
            }
        } else {
            holder.binding.title.text = video.resolution.label
            holder.binding.image.visibility = if (video.selected) View.VISIBLE else View.INVISIBLE
            // The lambda captures video and position at bind time, so a click reports the item the
            // row was bound with.
            holder.binding.root.setOnClickListener { holder.listener.onResolutionClicked(video, position) }
        }
    }

    override fun getItemCount(): Int {
        return resolutions.size
    }

    /**
     * Each item whose resolution equals currentResolution becomes selected in turn, and with no
     * match nothing changes. Example: with selectedIndex 0 and HD at index 1, item 0 is cleared
     * and notified, item 1 is set and notified, and selectedIndex becomes 1.
     */
    fun selectResolution(currentResolution: StreamResolution) {
        resolutions.forEachIndexed { index, resolution ->
            if (resolution.resolution == currentResolution) {
                // Clear selected state
                resolutions[selectedIndex].selected = false
                notifyItemChanged(selectedIndex, SelectionPayload.CHECK_CHANGED)
                // Select current adapter item
                resolutions[index].selected = true
                notifyItemChanged(index, SelectionPayload.CHECK_CHANGED)
                selectedIndex = index
            }
        }
    }

}
