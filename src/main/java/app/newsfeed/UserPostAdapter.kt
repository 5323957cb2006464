/*
 * Shows user posts as grid cells on top of LoadMoreAdapter: feed posts with an image or video and
 * streams that are live or recorded. View type 1 inflates a grid cell whose holder forwards clicks
 * to itemClickListener, and other view types get the progress holder. Binding fills the thumbnail,
 * type label, view count and duration according to the item kind. The bound model is stored as the
 * item view's tag, so the holder's onClick reads it back and passes it on together with the
 * adapter position.
 */
package app.newsfeed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.media.ImageLoader
import app.list.LoadMoreAdapter
import app.login2.gone
import app.login2.visible
import app.ui.callbacks.ItemActionListener
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.UserPostModel

class UserPostAdapter(view: RecyclerView, list: List<UserPostModel>):
    LoadMoreAdapter<UserPostAdapter.UserPostViewHolder, UserPostModel>(view, list.toMutableList()) {
    /**
     * Must be set before the first item row is created, because onCreateViewHolder asserts it is
     * non-null and throws otherwise.
     */
    var itemClickListener: ItemActionListener<UserPostModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_newsfeed, parent, false)
            holder = UserPostViewHolder(view, itemClickListener!!)
            // This view is the holder's itemView, so onBindViewHolder later replaces this tag with
            // the model, and onClick reads that model.
            view.tag = holder
        } else {
            holder = LoadMoreAdapter.ProgressViewHolder.create(parent)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is UserPostViewHolder) {
            return
        }
        // A null item at an item position throws here.
        val item: UserPostModel = getItem(position)!!
        val context = holder.itemView.context
        if (item.isFeedPost() && item.post != null) {
            var image = item.post!!.mediaImage
            // For image posts a non-empty thumbnail replaces the full media image; video posts
            // always show mediaImage.
            if (item.post!!.mediaType === MediaType.TYPE_IMAGE && !TextUtils.isEmpty(item.post!!.thumbnailImage)) {
                image = item.post!!.thumbnailImage
            }
            ImageLoader.loadGiftImage(holder.mediaImage, image)
            holder.mediaImage.visibility = View.VISIBLE
            // Videos flagged isKnok show the kk label, other videos show the video text, and
            // non-video posts hide both.
            if (item.post!!.mediaType === MediaType.TYPE_VIDEO) {
                if (item.post!!.isKnok) {
                    holder.kkLabel.visible()
                    holder.streamType.gone()
                } else {
                    holder.kkLabel.gone()
                    holder.streamType.visible()
                    holder.streamType.setText(holder.itemView.getContext().getString(R.string.newsfeed_btn_video))
                }
            } else {
                holder.streamType.gone()
                holder.kkLabel.gone()
            }
            // INVISIBLE rather than GONE keeps the space of these views in the cell layout.
            holder.viewCountText.setVisibility(View.INVISIBLE) // Hide viewCount
            holder.durationText.setVisibility(View.INVISIBLE) // Hide duration
        } else if (item.isFeedStream() && item.stream != null) {
            holder.mediaImage.setVisibility(View.VISIBLE)
            var image: String? = item.stream!!.coverImage
            // Without a cover image the publisher's avatar is shown
            if (TextUtils.isEmpty(image) && item.stream != null && item.stream!!.publisher != null) {
                image = item.stream!!.publisher!!.userImage
            }
            ImageLoader.loadGiftImage(holder.mediaImage, image)
            holder.kkLabel.gone()
            holder.streamType.setVisibility(View.VISIBLE)
            // The label reads recorded for recorded streams and live otherwise.
            if (item.stream!!.isRecorded) {
                holder.streamType.setText(holder.itemView.getContext().getString(R.string.streaming_recorded))
            } else {
                holder.streamType.setText(holder.itemView.getContext().getString(R.string.streaming_live))
            }
            holder.viewCountText.setVisibility(View.VISIBLE)
            holder.durationText.setVisibility(View.VISIBLE)
            holder.viewCountText.setText(item.stream!!.viewCount.toString() + "")
            // Duration is split into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
            // 01:02:05, while 125 gives 0, 2 and 5, shown as 02:05 because a zero hour is left
            // out.
            val duration: Int = item.stream!!.duration.toInt()
            val hour = duration / 3600
            val minus = duration - 3600 * hour
            val minute = minus / 60
            val minusMinute = minus - 60 * minute
            val builder: StringBuilder = StringBuilder()
            if (hour != 0) {
                builder.append(String.format("%02d", hour))
                builder.append(":")
            }
            builder.append(String.format("%02d", minute))
            builder.append(":")
            builder.append(String.format("%02d", minusMinute))
            holder.durationText.setText(builder.toString())
        }
        // Items that match neither branch skip the content binding above and keep a recycled
        // cell's earlier content, but they still get the tag and listeners below.
        holder.itemView.setTag(item)
        // The position on mediaImage and the position-based transition name give each cell
        // distinct values for the views that use them.
        holder.mediaImage.setTag(position)
        holder.itemView.setOnClickListener(holder)
        // The holder listens on both the cell and the kk label, so onClick receives whichever view
        // was tapped and the listener can tell them apart.
        holder.kkLabel.setOnClickListener(holder)
        holder.itemView.setTransitionName("coverImageTransitionName$position")
    }

    class UserPostViewHolder(view: View, val clickListener: ItemActionListener<UserPostModel>):
        RecyclerView.ViewHolder(view), View.OnClickListener {
        var mediaImage: ImageView

        var streamType: TextView

        var kkLabel: ImageView

        var durationText: TextView

        var viewCountText: TextView

        init {
            this.mediaImage = view.findViewById(R.id.mediaImage)
            this.streamType = view.findViewById(R.id.tvStreamType)
            this.kkLabel = view.findViewById(R.id.ivKKLable)
            val info: ConstraintLayout = view.findViewById(R.id.info_stream)
            this.durationText = view.findViewById(R.id.duration_time)
            this.viewCountText = view.findViewById(R.id.tvNumberView)
            val ivVip: ImageView = view.findViewById(R.id.ivVip)
        }

        override fun onClick(view: View) {
            // The cast relies on onBindViewHolder having stored the model as the item view's tag
            // before any click can happen.
            val item = itemView.tag as UserPostModel
            clickListener.onItemAction(view, item, absoluteAdapterPosition)
        }
    }
}
