/*
 * Shows one leaderboard ranking row: avatar, formatted gold total, rank number, level-styled
 * display name and a follow button. The companion create inflates the row layout and builds the
 * binding by hand, throwing if a child view is absent. bind either fills the whole row or, when
 * payloads are given, hands off to setPayloadsData, which only refreshes the follow button. Taps
 * go to LeaderBoardCallback with the holder's layoutPosition at the moment of the tap.
 */
package app.leaderboard2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatMessageStyler
import app.diff.ListItem
import app.util.media.ImageLoader
import app.tracking.AppUtils
import app.ui.binding.AchievementBoardBinding
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.customview.WrapFrameTextView
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton
import org.koin.core.component.KoinComponent

class LeaderBoardViewHolder(
    private val binding: AchievementBoardBinding,
    rankingType: Int,
    private val currentUserId: Int,
    private val callback: LeaderBoardCallback,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {

        fun create(
            rankingType: Int,
            currentUserId: Int,
            parent: ViewGroup,
            callback: LeaderBoardCallback,
        ): LeaderBoardViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bls_leaderboard_instream_ranking_item, parent, false)
            // Looks up each child view; the first one missing is reported by its resource name
            var missingId = R.id.btnFollow
            val btnFollow = ViewBindings.findChildViewById(view, R.id.btnFollow) as BlsAnimatedFollowButton?
            if (btnFollow != null) {
                missingId = R.id.imgAvatar
                val imgAvatar = ViewBindings.findChildViewById(view, R.id.imgAvatar) as ShapeableImageView?
                if (imgAvatar != null) {
                    missingId = R.id.tvDisplayName
                    val tvDisplayName = ViewBindings.findChildViewById(view, R.id.tvDisplayName) as WrapFrameTextView?
                    if (tvDisplayName != null) {
                        missingId = R.id.tvGoldCount
                        val tvGoldCount = ViewBindings.findChildViewById(view, R.id.tvGoldCount) as CompoundDrawableTextView?
                        if (tvGoldCount != null) {
                            missingId = R.id.tvOrder
                            val tvOrder = ViewBindings.findChildViewById(view, R.id.tvOrder) as TextView?
                            if (tvOrder != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val binding = AchievementBoardBinding(
                                    view as ConstraintLayout,
                                    btnFollow,
                                    imgAvatar,
                                    tvDisplayName,
                                    tvGoldCount,
                                    tvOrder,
                                )
                                return LeaderBoardViewHolder(binding, rankingType, currentUserId, callback)
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; missingId was set just before that lookup,
            // so if only tvOrder is absent the message names tvOrder.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * The adapter compares viewType with this value before calling create.
         */
        const val VIEW_TYPE_RANKING = 1
    }

    /**
     * Resolved from Koin on first use and then reused; NONE means no locking, so that first access
     * must not race between threads.
     */
    private val viewModel by lazy<ChatMessageStyler>(LazyThreadSafetyMode.NONE) {
        getKoin().get(ChatMessageStyler::class, null, null)
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: ListItem, position: Int, payloads: MutableList<Any>? = null) {
        // Any ListItem other than LeaderBoardRankingModel throws ClassCastException here.
        val model = item as LeaderBoardRankingModel
        // A non-empty payload list means a partial update: avatar, gold, rank and name keep the
        // values from the last full bind.
        if (!payloads.isNullOrEmpty()) {
            this.setPayloadsData(model, position, payloads)
            return
        }

        binding.apply {
            ImageLoader.loadImage(imgAvatar, model.userImage)
            tvGoldCount.text = AppUtils.formatDecimal(model.totalGold)
        }
        // Follow state and its listener are reset on every full bind because holders are recycled
        // across models.
        this.updateFollowButton(model)

        // Rank is shown 1-based from the bind position, so position 0 shows 1.
        binding.tvOrder.text = "${position + 1}"
        binding.root.setOnClickListener {
            // Reports layoutPosition read at tap time, which can differ from the position captured
            // when the row was bound.
            callback.onUserClicked(this.layoutPosition, model)
        }

        // Wraps the display name in a chat message carrying the user's level so the styler can
        // format it; a null name becomes an empty string.
        val chatMessage = ChatMessageModel(
            0,
            "",
            model.displayName ?: "",
            "",
            level = model.level,
            messageType = 17,
        )
        // The styled text is read back from the same chatMessage object after styleMessage has run
        // on it.
        viewModel.styleMessage(chatMessage)
        binding.tvDisplayName.text = chatMessage.styledMessage
    }

    private fun updateFollowButton(model: LeaderBoardRankingModel) {
        // The viewer's own row hides the button but keeps its space (INVISIBLE, not GONE); other
        // rows show the model's isFollow state.
        if (currentUserId == model.userId) {
            binding.btnFollow.visibility = View.INVISIBLE
        } else {
            binding.btnFollow.visibility = View.VISIBLE
            binding.btnFollow.setFollowing(model.isFollow, true)
        }
        // Set in both branches, replacing any listener left from the holder's previous model.
        binding.btnFollow.setOnClickListener {
            callback.onFollowClicked(this.layoutPosition, model)
        }
    }

    private fun setPayloadsData(model: LeaderBoardRankingModel, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; any other value leaves the row unchanged.
        when (payloads.first()) {
            LeaderBoardAdapter.AdapterPayload.FOLLOW_STATUS_CHANGED -> {
                this.updateFollowButton(model)
            }
            else -> {}
        }
    }
}
