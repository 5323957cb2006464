/*
 * Shows a ranked list of users, with a larger avatar and its own badge for the top entry.
 * submitRankedList stamps each user's rank from list order and hands the list to ListAdapter's
 * diffing. The diff treats rows as the same user by userId, and as unchanged only when userId,
 * avatarUrl and rank all match. Each holder is built from item_mvp_pk, which must contain both
 * image views. Tapping a row passes the user at that holder's current position to itemCallback.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.loadAvatarImage
import app.image.loadGiftImage
import app.ui.binding.MixedLayoutBinding2
import app.util.dpToPx
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.lib.streaming.model.UserModel

class PkRankAdapter(@JvmField val itemCallback: ((rank: UserModel) -> Unit)) :
    ListAdapter<UserModel, PkRankViewHolder>(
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

    // Newest updateTime accepted so far. It starts at 0, so any non-negative first update passes.
    private var lastUpdateTime = 0L

    fun submitRankedList(list: List<UserModel>, updateTime: Long) {
        // Equal timestamps are accepted, so resubmitting with the same time still refreshes. An
        // older time drops the whole call: after 200 is accepted, a call stamped 150 does nothing.
        if (lastUpdateTime <= updateTime) {
            lastUpdateTime = updateTime

            // Mutates the passed UserModel objects in place. Index 0 becomes rank 0, which
            // onBindViewHolder treats as first place.
            list.forEachIndexed { i, v ->
                v.rank = i
            }

            submitList(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PkRankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mvp_pk, parent, false)
        // missingId tracks which required view is being checked, so the exception below names the
        // first one that is absent.
        var missingId = R.id.imgAvatar
        val imgAvatar = ViewBindings.findChildViewById(view, R.id.imgAvatar) as ImageView?
        if (imgAvatar != null) {
            missingId = R.id.imgAvatarFrame
            val imgAvatarFrame = ViewBindings.findChildViewById(view, R.id.imgAvatarFrame) as ImageView?
            if (imgAvatarFrame != null) {
                val layout = view as FrameLayout
                return PkRankViewHolder(
                    MixedLayoutBinding2(layout, imgAvatar, imgAvatarFrame, layout)
                ).apply {
                    (binding.thirdView as View).setOnClickListener {
                        // The position is read at click time, not captured when the holder is
                        // created, because holders are rebound to other items. NO_POSITION means
                        // there is no current position, so the click is ignored.
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            itemCallback(getItem(position))
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: PkRankViewHolder, position: Int) {
        // Both image views are resized and padded on every bind because holders are reused.
        // Without this, a holder first bound to rank 0 would keep the 50dp width when later bound
        // to rank 3.
        getItem(position).let { item ->
            holder.apply {
                (binding.secondView as ImageView).setAvatarWidth(item.rank == 0)
                (binding.firstView as ImageView).setAvatarWidth(item.rank == 0)
                // Padding follows the same split as the widths: 6dp for rank 0 and 4dp for every
                // other rank.
                val padding = (if (item.rank == 0) 6 else 4).dpToPx()
                (binding.firstView as ImageView).setPadding(padding, padding, padding, padding)
                (binding.secondView as ImageView).loadGiftImage(when (item.rank) {
                    0 -> R.drawable.ic_mvp_pk_1
                    else -> R.drawable.ic_mvp_pk_2
                })

                // A userId of -1 hides the avatar, but the rank badge above is still drawn.
                if (item.userId == -1) {
                    (binding.firstView as ImageView).visibility = View.GONE
                } else {
                    (binding.firstView as ImageView).visibility = View.VISIBLE
                    (binding.firstView as ImageView).loadAvatarImage(item.avatarUrl, System.currentTimeMillis(), false)
                }

            }


        }
    }
}
