/*
 * Shows blocked users in a paged RecyclerView list, where each row shows an avatar, a display name
 * and a mention-formatted user name, plus an unblock button. The incoming list goes through
 * ListUtils.copyList before LoadMoreAdapter receives it. onCreateViewHolder builds each user row's
 * binding by hand and uses LoadMoreAdapter's progress holder for every other view type.
 * onBindViewHolder fills only user rows and sends unblock clicks to the callback with the item and
 * its current adapter position.
 */
package app.blocked

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.list.LoadMoreAdapter
import app.ui.binding.ChatDialogBinding
import app.ui.callbacks.ItemActionListener
import collections.ListUtils
import app.image.loadAvatar
import app.util.toMention
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.BlockedUserModel

class BlockedUsersAdapter(
    context: Context,
    view: RecyclerView,
    list: List<BlockedUserModel>,
    unBlockCallback: ItemActionListener<BlockedUserModel>
) : LoadMoreAdapter<BlockedUsersAdapter.BlockedUserViewHolder, BlockedUserModel>(
    view,
    ListUtils.copyList(list)
) {
    /**
     * Every user-row holder receives this callback when it is created.
     */
    private val unblockCallback = unBlockCallback

    class BlockedUserViewHolder(
        val binding: ChatDialogBinding,
        val callback: ItemActionListener<BlockedUserModel>
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a user row; any other type gets the loading row
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_blocked_user_row, parent, false)
            // Holds the ID being looked up, so the exception names the first missing view in the
            // order btUnBlock, imgAvatar, tvDisplayName, tvUserName.
            var missingId = R.id.btUnBlock
            val btUnBlock = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btUnBlock)
            if (btUnBlock != null) {
                missingId = R.id.imgAvatar
                val imgAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                if (imgAvatar != null) {
                    missingId = R.id.tvDisplayName
                    val tvDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDisplayName)
                    if (tvDisplayName != null) {
                        missingId = R.id.tvUserName
                        val tvUserName = ViewBindings.findChildViewById<TextView>(view, R.id.tvUserName)
                        if (tvUserName != null) {
                            // The cast requires the row layout's root to be a RelativeLayout, or
                            // creation fails with a ClassCastException.
                            val binding = ChatDialogBinding(
                                view as RelativeLayout,
                                btUnBlock,
                                imgAvatar,
                                tvDisplayName,
                                tvUserName
                            )
                            return BlockedUserViewHolder(binding, unblockCallback)
                        }
                    }
                }
            }
            // Reached only when one of the four lookups returned null.
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
        }
        return LoadMoreAdapter.ProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BlockedUserViewHolder) {
            // A null item leaves the row untouched, so a recycled holder keeps its earlier
            // contents and click listener.
            getItem(position)?.let {
                holder.binding.imgAvatar.loadAvatar(it.userImage)
                holder.binding.tvDisplayName.text = it.displayName
                // A null user name leaves the text null.
                holder.binding.tvUserName.text = it.userName?.toMention()

                with(holder.binding.btUnBlock) {
                    // The position is read when the click happens, not at bind time, so moves
                    // after binding still report the current slot; `this` is the button.
                    setOnClickListener { _ ->
                        holder.callback.onItemAction(this, it, holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }

}
