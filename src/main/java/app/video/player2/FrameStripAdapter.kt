/*
 * Shows a fixed list of bitmaps in a RecyclerView with one item per bitmap. Each item is inflated
 * from a layout, its image view is looked up once, and the binding is kept in the view holder.
 */
package app.video.player2

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.image.loadImage
import app.ui.binding.MixedLayoutBinding
import views.ViewFinder as ViewLookup

import com.knockknock.live.R

class FrameStripAdapter(private val frames: List<Bitmap>, private val itemWidth: Int) : RecyclerView.Adapter<FrameViewHolder>() {
    override fun getItemCount(): Int = frames.size

    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
        // getOrNull leaves the holder untouched for a position past the end of the list instead of
        // throwing.
        val frame = frames.getOrNull(position)
        if (frame != null) {
            (holder.binding.first as ImageView).loadImage(frame)
            val itemView = holder.itemView
            val layoutParams = itemView.layoutParams as ViewGroup.LayoutParams
            // Every item is forced to the same width, and reassigning the params makes the view
            // lay out again.
            layoutParams.width = itemWidth
            itemView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_frame_crop, parent, false)
        // A layout without imgFrame fails here with the resource name, and a root that is not a
        // FrameLayout fails at the cast below.
        val imgFrame = ViewLookup.findChildById(view, R.id.imgFrame) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imgFrame)
            )
        val layout = view as FrameLayout
        val binding = MixedLayoutBinding(layout, imgFrame, layout)
        return FrameViewHolder(binding)
    }
}
