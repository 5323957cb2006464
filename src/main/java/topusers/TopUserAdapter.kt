/*
 * Lists top users in a RecyclerView. Each row is inflated from item_top_user, and its three child
 * views are found by ID and wrapped in a MixedLayoutBinding2. Binding fills the avatar image and
 * display name, and a tap on the row reports that item. List updates are diffed with
 * UserWinDiffCallback.
 */
package topusers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R
import app.ui.binding.MixedLayoutBinding2
import app.util.media.ImageLoader
import sg.galreno.lib.core.view.CircleImageView
import sg.galreno.lib.streaming.model.minigame.UserWinModel

class TopUserAdapter(
    private val context: Context,
    private val onItemClick: (UserWinModel) -> Unit
) : ListAdapter<UserWinModel, TopUserViewHolder>(UserWinDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUserViewHolder {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_top_user, null, false)
        // Tracks which child view is being looked up, for the error message
        var missingId = R.id.imgAvatar
        val imgAvatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.imgAvatar)
        if (imgAvatar != null) {
            missingId = R.id.imgBackgroundAvatar
            val imgBackgroundAvatar = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgBackgroundAvatar)
            if (imgBackgroundAvatar != null) {
                missingId = R.id.txtName
                val txtName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtName)
                if (txtName != null) {
                    return TopUserViewHolder(
                        MixedLayoutBinding2(
                            (view as androidx.constraintlayout.widget.ConstraintLayout),
                            imgAvatar,
                            imgBackgroundAvatar,
                            txtName
                        ),
                        onItemClick
                    )
                }
            }
        }
        // Reached when any lookup fails, and missingId then holds the ID that was not found. For
        // example, a missing txtName reports the resource name of R.id.txtName.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: TopUserViewHolder, position: Int) {
        val item = getItem(position)
        // A null image is passed as an empty string. The background avatar view is not bound here.
        ImageLoader.load(holder.binding.firstView as CircleImageView, item.image ?: "")
        (holder.binding.thirdView as AppCompatTextView).text = item.displayName
        // The listener captures this bound item, so rebinding the holder to another position
        // replaces it.
        holder.itemView.setOnClickListener { holder.onItemClick(item) }
    }
}
