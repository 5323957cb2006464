/*
 * Turns leaderboard ranking models into list rows. View type 1 inflates item_leaderboard and
 * builds an ItemLeaderboardBinding by hand, and any other type gets the load-more progress holder.
 * Binding styles the name through the holder's chat styler, shows gold or subscription text
 * according to leaderBoardType and subscriptionStatus, and sends follow and row taps to the
 * LeaderboardCallback. Both mode fields are read only while binding, so they must be set before
 * rows bind. updateFollowState changes the follow flag inside matching models and asks for those
 * rows to rebind.
 */
package app.leaderboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.diff.ListItem
import app.format.formatDecimal
import app.util.media.ImageLoader
import app.list.LoadMoreAdapter
import app.login2.gone
import app.login2.visible
import app.ui.binding.ItemLeaderboardBinding
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardType as LeaderboardScreenType
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton

/**
 * Passes LoadMoreAdapter a mutable copy of the given list, so later changes to the caller's list
 * do not reach the adapter; every row holder receives rankingType and callback.
 */
class LeaderboardAdapter(
    val rankingType: Int,
    recyclerView: RecyclerView,
    list: List<ListItem>,
    val callback: LeaderboardCallback
) : LoadMoreAdapter<LeaderboardViewHolder, ListItem>(
    recyclerView,
    list.toMutableList(),
) {
    /**
     * Any value other than 0 or 1, including null, leaves the subscription text empty. Setting it
     * does not rebind rows already shown.
     */
    var subscriptionStatus: Int? = null
    /**
     * Only its ordinal is read while binding, so reordering the enum's constants changes which
     * boards show gold and which show subscriptions.
     */
    var leaderBoardType: LeaderboardScreenType = LeaderboardScreenType.TYPE_LEADERBOARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_leaderboard, parent, false)
            // Look up every item view, remembering the first one missing from the layout
            var missingId = R.id.btnFollow
            val btnFollow =
                ViewBindings.findChildViewById<BlsAnimatedFollowButton>(view, R.id.btnFollow)
            if (btnFollow != null) {
                missingId = R.id.imgAvatar
                val imgAvatar =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
                if (imgAvatar != null) {
                    missingId = R.id.tvDisplayName
                    val tvDisplayName =
                        ViewBindings.findChildViewById<FrameTextView>(view, R.id.tvDisplayName)
                    if (tvDisplayName != null) {
                        missingId = R.id.tvGoldCount
                        val tvGoldCount =
                            ViewBindings.findChildViewById<CompoundDrawableTextView>(view, R.id.tvGoldCount)
                        if (tvGoldCount != null) {
                            missingId = R.id.tvOrder
                            val tvOrder = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrder)
                            if (tvOrder != null) {
                                missingId = R.id.tvSubscription
                                val tvSubscription =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvSubscription)
                                if (tvSubscription != null) {
                                    // The cast requires the root of item_leaderboard to be a
                                    // ConstraintLayout; any other root fails here with a
                                    // ClassCastException.
                                    val binding = ItemLeaderboardBinding(
                                        view as ConstraintLayout,
                                        btnFollow,
                                        imgAvatar,
                                        tvDisplayName,
                                        tvGoldCount,
                                        tvOrder,
                                        tvSubscription
                                    )
                                    return LeaderboardViewHolder(binding, rankingType, callback)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a lookup returned null. For example, a layout without tvOrder
            // reports the resource name of R.id.tvOrder.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        return LoadMoreAdapter.ProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        (holder as? LeaderboardViewHolder)?.run {
            val item = getItem(index) as? LeaderBoardRankingModel
            item?.also { model ->

                val model1 = ChatMessageModel(
                    0,
                    "",
                    model.displayName.orEmpty(),
                    "",
                    level = model.level,
                    senderLevelVip = model.vipLevel,
                    messageType = 17,
                    message = ""
                )
                // The message carries only the name, level and VIP level. The styler fills
                // styledMessage, which becomes the row's name text.
                viewModel.styleMessage(model1)
                binding.tvDisplayName.text = model1.styledMessage

                ImageLoader.loadAvatar(binding.imgAvatar, model.userImage)

                // The first two board types rank by gold, the third by subscriptions
                when (leaderBoardType.ordinal) {
                    2 -> {
                        binding.tvGoldCount.gone()
                        // Status 1 uses total_subscription and status 0 uses total_subscribers,
                        // and both format totalSubscriptions. Any other status clears the text,
                        // but the view stays visible.
                        val text = when (subscriptionStatus) {
                            1 -> holder.itemView.context.getString(R.string.total_subscription)
                                .format(model.totalSubscriptions?.formatDecimal())

                            0 -> holder.itemView.context.getString(R.string.total_subscribers)
                                .format(model.totalSubscriptions?.formatDecimal())

                            else -> ""
                        }
                        binding.tvSubscription.text = text
                        binding.tvSubscription.visible()
                    }

                    // Each branch sets the visibility of both views because holders are recycled.
                    // Ordinals above 2 change neither view, so the row keeps what it last showed.
                    0,
                    1,
                    -> {
                        binding.tvSubscription.gone()
                        binding.tvGoldCount.visible()
                        binding.tvGoldCount.text = model.totalGold.formatDecimal()
                    }

                    else -> Unit
                }

                // A row whose userId equals rankingType hides the follow button with INVISIBLE,
                // which keeps its space, and leaves its follow state unset.
                if (rankingType == model.userId) {
                    binding.btnFollow.visibility = View.INVISIBLE
                } else {
                    binding.btnFollow.visibility = View.VISIBLE
                    binding.btnFollow.setFollowing(model.isFollow, true)
                }
                binding.btnFollow.setOnClickListener {
                    // This listener reads bindingAdapterPosition at tap time. The row listener
                    // below passes the index captured when the row was bound.
                    callback.onFollowClick(bindingAdapterPosition, model)
                }

                // The rank is the 1-based position, so index 0 shows "1"; it is not read from the
                // model.
                binding.tvOrder.text = (index + 1).toString()
                binding.root.setOnClickListener {
                    callback.onItemClick(index, model)
                }
            }
        }
    }

    /**
     * Every model with a matching userId is updated. The index that is notified is the item's
     * position in the list from getItemsWithoutProgress.
     */
    fun updateFollowState(wrapper: FollowEventWrapper) {
        getItemsWithoutProgress().forEachIndexed { index, item ->
            val obj = item as? LeaderBoardRankingModel
            obj?.run {
                if (this.userId == wrapper.userID) {
                    isFollow = wrapper.isFollow
                    notifyItemChanged(index)
                }
            }
        }
    }
}
