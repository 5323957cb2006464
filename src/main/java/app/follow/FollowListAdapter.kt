/*
 * Displays FollowItemModel rows in a RecyclerView on top of LoadMoreAdapter, with an optional
 * one-based rank per row. onCreateViewHolder inflates the row layout for view type 1, checks that
 * every child view exists and wraps them in a FollowRowBinding; other view types get the progress
 * row. onBindViewHolder fills a FollowViewHolder from the item at that position, and taps on the
 * row or its follow button are passed to the FollowItemListener as follow or unfollow depending on
 * the model's current flag.
 */
package app.follow

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.list.LoadMoreAdapter
import app.login2.gone
import app.login2.visible
import app.taggable.layoutInflater
import app.ui.binding.FollowRowBinding
import app.util.toMention
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import app.util.dp
import app.image.loadAvatar as loadRoundAvatar
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton

/**
 * currentUserId picks out the row whose follow button is hidden; the models are copied with
 * toMutableList, so later changes to the caller's list do not reach the adapter.
 */
class FollowListAdapter(
    private val currentUserId: Int,
    recyclerView: RecyclerView,
    mModels: List<FollowItemModel>,
    private val listener: FollowItemListener,
    private val showRank: Boolean = true,
) : LoadMoreAdapter<FollowListAdapter.FollowViewHolder, FollowItemModel>(
    recyclerView,
    mModels.toMutableList()
) {
    /**
     * Only FollowViewHolder rows are bound, so progress rows are skipped; a null item from getItem
     * leaves the holder untouched.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is FollowViewHolder) {
            getItem(position)?.let { user ->
                viewHolder.bind(currentUserId, user, listener)
            }
        }
    }

    /**
     * showRank is fixed per holder when it is created, taken from the adapter's setting.
     */
    class FollowViewHolder(
        private val binding: FollowRowBinding,
        private val showRank: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(
            currentUserId: Int,
            model: FollowItemModel,
            listener: FollowItemListener
        ) {
            binding.imgAvatar.loadRoundAvatar(model.avatarUrl)
            binding.tvDisplayName.text = model.displayName
            binding.tvUserName.text = model.userName.toMention()
            // The current user's own row uses INVISIBLE rather than GONE, so the button keeps its
            // space and the row lines up with the others.
            if (currentUserId == model.userId) {
                binding.btnFollow.visibility = View.INVISIBLE
            } else {
                binding.btnFollow.visibility = View.VISIBLE
                binding.btnFollow.setFollowing(model.isFollow, true)
            }
            // isFollow is read when the tap happens, not at bind time; nothing here changes the
            // flag, so the button shows a new state only after the row is bound again.
            // bindingAdapterPosition can be RecyclerView.NO_POSITION if the tap lands while the
            // row is being removed.
            binding.btnFollow.setOnClickListener {
                if (model.isFollow) {
                    listener.onUnfollowClick(bindingAdapterPosition, model)
                } else {
                    listener.onFollowClick(bindingAdapterPosition, model)
                }
            }
            // A tap anywhere on the row acts like the button, including on the current user's row
            // where the button is hidden.
            binding.root.setOnClickListener {
                if (model.isFollow) {
                    listener.onUnfollowClick(bindingAdapterPosition, model)
                } else {
                    listener.onFollowClick(bindingAdapterPosition, model)
                }
            }
            // Both branches set the avatar margin and rank visibility explicitly, so a recycled
            // holder never keeps the previous row's layout; reassigning layoutParams makes the
            // view lay out again with the new margin.
            if (showRank) {
                binding.tvOrder.visible()
                // The rank is one-based: absoluteAdapterPosition 0 shows "1" and 9 shows "10",
                // while clicks report bindingAdapterPosition instead.
                binding.tvOrder.text = (absoluteAdapterPosition + 1).toString()
                (binding.imgAvatar.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.marginStart = 0
                    binding.imgAvatar.layoutParams = it
                }
            } else {
                (binding.imgAvatar.layoutParams as ViewGroup.MarginLayoutParams).let {
                    // The margin is converted from dp to pixels and takes the place of the hidden
                    // rank column.
                    it.marginStart = 16.dp
                    binding.imgAvatar.layoutParams = it
                }
                binding.tvOrder.gone()
            }
        }

    }


    /**
     * Row holders come from view type 1; every other type, including the load-more row, gets a
     * ProgressViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = parent.layoutInflater.inflate(R.layout.follow_user_adapter_row, parent, false)
            // Id of the child view that is looked up next, reported if it is missing
            var missingId = R.id.btnFollow
            // The nested checks stop at the first absent child, and missingId is advanced only
            // after a lookup succeeds, so the thrown message names exactly that child.
            val btnFollow = ViewBindings.findChildViewById<BlsAnimatedFollowButton>(view, R.id.btnFollow)
            if (btnFollow != null) {
                missingId = R.id.imgAvatar
                val imgAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                if (imgAvatar != null) {
                    missingId = R.id.tvDisplayName
                    val tvDisplayName = ViewBindings.findChildViewById<FrameTextView>(view, R.id.tvDisplayName)
                    if (tvDisplayName != null) {
                        missingId = R.id.tvOrder
                        val tvOrder = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrder)
                        if (tvOrder != null) {
                            missingId = R.id.tvUserName
                            val tvUserName =
                                ViewBindings.findChildViewById<CompoundDrawableTextView>(view, R.id.tvUserName)
                            if (tvUserName != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type throws ClassCastException here instead of the
                                // NullPointerException below.
                                val binding = FollowRowBinding(
                                    view as ConstraintLayout,
                                    btnFollow,
                                    imgAvatar,
                                    tvDisplayName,
                                    tvOrder,
                                    tvUserName
                                )
                                return FollowViewHolder(binding, showRank)
                            }
                        }
                    }
                }
            }
            // Reached only when a child lookup returned null; getResourceName turns the id into
            // its resource name for the message.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        return LoadMoreAdapter.ProgressViewHolder.create(parent)
    }
}
