/*
 * Binds one page of beauty entries as a grid of tiles showing icon, name, status marker, and
 * either a selection style or a download state. Full binds set every view from the FilterItem.
 * Payload binds repaint only the part a BeautyPayload names, after the pager adapter has already
 * written the new value into the item. For items not yet enabled, the order field doubles as
 * download progress.
 */
package app.beauty2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.beauty.FilterItem
import app.image.loadGiftImage
import app.login2.visible
import app.ui.binding.LiveRoomBinding2
import com.knockknock.live.R

@SuppressLint("NotifyDataSetChanged")
class BeautyItemAdapter(
    var items: List<FilterItem>,
    val callback: BeautyChangeListener
) : RecyclerView.Adapter<BeautyItemViewHolder>() {
    /**
     * Page position, set by BeautyPagerAdapter on each full bind.
     */
    var page = 0
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyItemViewHolder {
        val binding = LiveRoomBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BeautyItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BeautyItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind; non-empty lists skip it and only repaint from
        // each payload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
        val item = items[position]

        payloads.forEach { payload ->
            when (payload) {
                is BeautyPayload.IntensityPayload -> {
                    holder.bindStatus(item)
                }
                is BeautyPayload.ProgressPayload -> {
                    holder.binding.progress.progress = payload.progress
                    // Progress above zero switches the button from the download arrow to the close
                    // icon, matching what a full bind shows for the same state.
                    holder.binding.btnDownload.setImageResource(R.drawable.ic_close_mini_game)
                }
                is BeautyPayload.DownloadedPayload -> {
                    holder.bindSelection(item)
                }
                is BeautyPayload.ResetPayload -> {
                    holder.showDownloadButton()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BeautyItemViewHolder, position: Int) {
        // The row position is read at click time, so the reported row stays correct after
        // items move.
        holder.binding.root.setOnClickListener(ItemClickListener(this, holder, 0))
        holder.binding.btnDownload.setOnClickListener(ItemClickListener(this, holder, 1))
        val item = items[position]
        holder.bindStatus(item)
        // A positive index is passed to the image loader in place of the resource path.
        holder.binding.imgIcon.loadGiftImage(if (item.index > 0) item.index else item.resourcePath)
        holder.binding.txtName.text = item.displayName
        if (item.enabled) {
            holder.bindSelection(item)
        } else {
            holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
            holder.binding.txtStatus.setTextColor(Color.GRAY)
            holder.binding.txtName.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.bls_profile_gift_text_color_dark
                )
            )
            holder.binding.viewUnavailable.visible()
            // Disabled items keep download progress in order: for example order 40 fills the bar
            // to 40 with the close icon, while order 0 resets the bar and shows the download
            // arrow.
            val progress = item.order
            if (progress > 0) {
                holder.binding.progress.progress = progress
                holder.binding.btnDownload.setImageResource(R.drawable.ic_close_mini_game)
            } else {
                holder.showDownloadButton()
            }
        }
    }

    fun clearItemSelection(position: Int) {
        // Out-of-range positions are ignored; otherwise the item is unchecked, a type 4 item also
        // loses its value, and the row is repainted.
        if (position in 0 until items.size) {
            items[position].checked = false
            if (items[position].type == 4)
                items[position].value = 0.0
            notifyItemChanged(position)
        }
    }

}
