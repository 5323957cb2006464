/*
 * Shows a ranked list of users, with an animated badge for first place, second place and every
 * later place beside each avatar. submitRankedList numbers users by list order and submits them to
 * ListAdapter. The diff matches rows by userId and rebinds when avatarUrl or rank changes. Holders
 * are built from item_mvp_normal. Binding sets the badge, loads the avatar and attaches a click
 * listener to the row root that reports the bound user.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.image.loadAvatar
import app.image.loadGiftImage
import app.ui.binding.MixedLayoutBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.lib.streaming.model.UserModel

class RankAdapter(
    private val itemCallback: ((rank: UserModel) -> Unit)
) : ListAdapter<UserModel, NormalRankViewHolder>(
    object : DiffUtil.ItemCallback<UserModel>() {
        override fun areContentsTheSame(oldItem: UserModel, newItem: UserModel): Boolean {
            return oldItem.userId == newItem.userId
                    && oldItem.avatarUrl == newItem.avatarUrl
                    && oldItem.rank == newItem.rank
        }

        override fun areItemsTheSame(oldItem: UserModel, newItem: UserModel): Boolean {
            return oldItem.userId == newItem.userId
        }
    }) {

    // Same guard as in PkRankAdapter: a call whose updateTime is older than the last accepted one
    // is ignored.
    private var lastUpdateTime = 0L

    fun submitRankedList(list: List<UserModel>, updateTime: Long) {
        if (lastUpdateTime <= updateTime) {
            lastUpdateTime = updateTime

            // Rank comes from position, so a three-user list gets ranks 0, 1 and 2, one for each
            // badge drawable.
            list.forEachIndexed { i, v ->
                v.rank = i
            }

            submitList(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalRankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mvp_normal, parent, false)
        // Holds the id of the view being checked, so the exception names the first required view
        // that is missing.
        var missingId = R.id.imgAvatar
        val imgAvatar = ViewBindings.findChildViewById(view, R.id.imgAvatar) as ImageView?
        if (imgAvatar != null) {
            missingId = R.id.imgAvatarFrame
            val imgAvatarFrame = ViewBindings.findChildViewById(view, R.id.imgAvatarFrame) as ImageView?
            if (imgAvatarFrame != null) {
                return NormalRankViewHolder(
                    MixedLayoutBinding(view as ConstraintLayout, imgAvatar, imgAvatarFrame)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: NormalRankViewHolder, position: Int) {
        // Ranks 0 and 1 each get their own badge, and every rank from 2 up shares the third.
        getItem(position).let { item ->
            holder.apply {
                (binding.third as ImageView).loadGiftImage(when (item.rank) {
                    0 -> R.drawable.ic_mvp_normal_1_animated
                    1 -> R.drawable.ic_mvp_normal_2_animated
                    else -> R.drawable.ic_mvp_normal_3_animated
                })
                (binding.second as ImageView).loadAvatar(item.avatarUrl, timestamp = System.currentTimeMillis())
                // The listener captures this bind's item and is replaced on every rebind, so a
                // reused holder reports its current user.
                binding.constraintLayout.setOnClickListener { itemCallback(item) }
            }
        }
    }
}
