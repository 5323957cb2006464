/*
 * Shows a list of media paths as preview thumbnails in a RecyclerView, one row per path. Each bind
 * reloads the image at its position with a key built from the current time. Each holder gets its
 * clear-button and image click listeners once, when it is created, and these are built from the
 * holder and this adapter.
 */
package app.chat.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.SimpleViewHolder
import app.viewer.ImageViewerDialog
import app.image.loadGiftImage
import com.bumptech.glide.signature.ObjectKey
import com.knockknock.live.databinding.ItemChatMediaPreviewBinding

class MediaPreviewAdapter(val mediaPaths: MutableList<String>, val recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectionCallback: ImageViewerDialog<String>? = null
    override fun getItemCount(): Int = mediaPaths.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleViewHolder).binding.apply {
            holder.binding.apply {
                // The key is the current time in milliseconds, so it differs on nearly every bind;
                // as a Glide signature it stops an earlier cached image for the same path from
                // being reused.
                imgMedia.loadGiftImage(mediaPaths[position], key = ObjectKey(System.currentTimeMillis()))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SimpleViewHolder(
            ItemChatMediaPreviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).apply {
            val holder = this
            binding.apply {
                // Listeners are attached once per holder here rather than in onBindViewHolder, so
                // they receive the holder itself instead of a fixed position.
                btnClear.setOnClickListener(ItemClickListener(holder, this@MediaPreviewAdapter))
                imgMedia.setOnClickListener(ItemClickListener(this@MediaPreviewAdapter, holder))
            }
        }
    }
}
