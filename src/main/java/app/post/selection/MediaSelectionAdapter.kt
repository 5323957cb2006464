/*
 * Shows media thumbnails in a grid, with a duration label on videos and a marker on the selected
 * item. submitMedia replaces the whole list, moves the selection to the first item when the list
 * isn't empty, and redraws every row.
 */
package app.post.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ContextUtils
import app.image.loadGiftImage
import com.knockknock.live.databinding.ItemMediaSelectionBinding
import app.login2.gone
import app.login2.visible

class MediaSelectionAdapter(private val callback: MediaSelectionCallback) :
    RecyclerView.Adapter<MediaSelectionAdapter.MediaViewHolder>() {

    private val items = mutableListOf<Media>()
    /**
     * Position that shows the selection marker; NO_POSITION (-1) matches no row in
     * onBindViewHolder.
     */
    private var selectedIndex = RecyclerView.NO_POSITION

    @SuppressLint("NotifyDataSetChanged")
    fun submitMedia(list: List<Media>) {
        items.clear()
        items.addAll(list)
        // An empty list leaves selectedIndex unchanged, which is harmless because there are then
        // no rows to bind.
        if (list.firstOrNull() != null) selectedIndex = 0
        // A full refresh is used because the whole list was replaced and the selection may have
        // moved; this is why the method suppresses the lint warning.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemMediaSelectionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MediaViewHolder(binding).apply {
            binding.root.setOnClickListener { }
        }
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // For an out-of-range position, getOrNull leaves the holder untouched instead of throwing.
        items.getOrNull(position)?.let { media ->
            holder.binding.imgMedia.loadGiftImage(media.uri)
            // Both branches set visibility explicitly, here and for viewSelected, because a
            // recycled holder keeps whatever its previous item showed.
            if (media.isVideo) {
                holder.binding.txtDuration.visible()
                holder.binding.txtDuration.text =
                    ContextUtils.formatHoursMinutesSeconds(media.duration)
            } else {
                holder.binding.txtDuration.gone()
            }
            if (position == selectedIndex) holder.binding.viewSelected.visible()
            else holder.binding.viewSelected.gone()
        }
    }

    override fun getItemCount(): Int = items.size

    inner class MediaViewHolder(val binding: ItemMediaSelectionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
