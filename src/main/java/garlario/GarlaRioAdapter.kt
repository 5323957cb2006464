/*
 * Shows suggested users as cards through a ListAdapter, which diffs each submitted list with
 * DiffCallback. onCreateViewHolder inflates the card, checks that its avatar and name views exist,
 * and wraps them with the root in a MixedLayoutBinding. onBindViewHolder reads those three views
 * back by position, sets the avatar and name, gives the avatar a per-row transition name, and
 * hands card clicks to a ViewClickHandler.
 */
package garlario

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.util.media.ImageLoader
import app.ui.ViewClickHandler
import app.ui.binding.MixedLayoutBinding
import com.knockknock.live.R
import home.recommended.SuggestionItemListener
import sg.galreno.lib.streaming.model.SuggestionUserModel

class GarlaRioAdapter(private val callback : SuggestionItemListener) :
    ListAdapter<SuggestionUserModel, GarlaRioViewHolder>(DiffCallback()) {
     override fun onBindViewHolder(holder: GarlaRioViewHolder, position: Int) {
         val model = getItem(position)
         // The casts follow the order in which onCreateViewHolder passes the views: first the root
         // card, second the avatar, third the name.
         holder.binding.also {
             (it.first as CardView).setOnClickListener(
                 ViewClickHandler(holder, model, it)
             )
             ImageLoader.loadAvatar(it.second as ImageView, model.userImage)
             (it.second as ImageView).transitionName = "coverImageTransitionName${holder.absoluteAdapterPosition}"
             (it.third as TextView).text = model.displayName
         }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GarlaRioViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.layout_suggest_user_search, parent, false)
        // Each required child view is looked up in turn; the first missing one is reported.
        var missingId = R.id.imgAvatar
        val imgAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.imgAvatar)
        if (imgAvatar != null) {
            missingId = R.id.tvDisplayName
            val tvDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDisplayName)
            if (tvDisplayName != null) {
                // If the layout root is not a CardView, this cast throws ClassCastException
                // instead of the NullPointerException below.
                val binding = MixedLayoutBinding(view as CardView, imgAvatar, tvDisplayName)
                return GarlaRioViewHolder(binding, callback)
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    class DiffCallback : DiffUtil.ItemCallback<SuggestionUserModel>() {
        override fun areItemsTheSame(
            oldItem: SuggestionUserModel,
            newItem: SuggestionUserModel,
        ): Boolean {
            // Rows match by userId, so a user whose other fields change is updated in place rather
            // than removed and added again.
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: SuggestionUserModel,
            newItem: SuggestionUserModel,
        ): Boolean {
            // This relies on the model's equals, and any difference it reports rebinds the row.
            return oldItem == newItem
        }
    }
}
