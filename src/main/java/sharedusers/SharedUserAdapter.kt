/*
 * Shows shared users in a RecyclerView with a load-more adapter. View type 1 gets a user row whose
 * binding is built by hand from four looked-up children; every other type gets the base adapter's
 * progress row. Binding passes the current user id and the click listener to each user row, and
 * the given list is turned into a new mutable list for the base adapter.
 */
package sharedusers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import com.knockknock.live.databinding.ItemSharedUserBinding
import app.list.LoadMoreAdapter
import sg.galreno.lib.streaming.model.SharedUserModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton

class SharedUserAdapter(private val currentUserId : Int, recyclerView: RecyclerView, list: List<SharedUserModel>, private val listener: SharedUserListener) : LoadMoreAdapter<SharedUserViewHolder, SharedUserModel>(recyclerView, list.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a user row; any other type gets the adapter's loading row.
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shared_user, parent, false)
            // missingId always names the child about to be looked up, so whichever lookup fails,
            // its ID is the one reported.
            var missingId = R.id.btnFollow
            val btnFollow = ViewBindings.findChildViewById<BlsAnimatedFollowButton>(view, R.id.btnFollow)
            if (btnFollow != null) {
                missingId = R.id.imgAvatar
                val imgAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                if (imgAvatar != null) {
                    missingId = R.id.tvDisplayName
                    val tvDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDisplayName)
                    if (tvDisplayName != null) {
                        missingId = R.id.tvUserName
                        val tvUserName = ViewBindings.findChildViewById<TextView>(view, R.id.tvUserName)
                        if (tvUserName != null) {
                            // The root is cast to ConstraintLayout, so the layout's root must be
                            // one, or this throws ClassCastException.
                            return SharedUserViewHolder(ItemSharedUserBinding(view as ConstraintLayout, btnFollow, imgAvatar, tvDisplayName, tvUserName))
                        }
                    }
                }
            }
            // This point is reached only when a required child is absent; for example, with
            // imgAvatar missing, missingId is still R.id.imgAvatar and its resource name goes into
            // the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Any view type other than 1 falls through to here, including the loading row the base
        // adapter requests.
        return LoadMoreAdapter.ProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows get no binding, and a null item from getItem leaves the row as it was.
        if (holder is SharedUserViewHolder) getItem(position)?.run { holder.bind(currentUserId, this, listener) }
    }
}
