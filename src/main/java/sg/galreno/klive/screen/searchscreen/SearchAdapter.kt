package sg.galreno.klive.screen.searchscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R
import com.knockknock.live.databinding.ItemSearchUserBinding
import listitem.ListItem
import sg.galreno.lib.streaming.model.SuggestionUserModel

/**
 * The search screen's one list: suggested users (SuggestionUserModel) before anything is typed, the
 * search results (ListItem, the user id in viewType and the follow state in selected) after. A row
 * opens its user ([onUserClick] with the id and user name).
 */
class SearchAdapter(private val onFollowClick: (ListItem) -> Unit, private val onUserClick: (Int, String) -> Unit) :
    ListAdapter<Any, SearchAdapter.UserHolder>(SameObject) {

    class UserHolder(val binding: ItemSearchUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserHolder(ItemSearchUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UserHolder, position: Int) {
        val b = holder.binding
        when (val item = getItem(position)) {
            is SuggestionUserModel -> {
                b.tvDisplayName.text = item.displayName
                b.tvUserName.text = "@${item.userName}"
                b.btnFollow.isSelected = item.isFollowing
                b.btnFollow.setText(if (item.isFollowing) R.string.home_following else R.string.home_follow)
                b.btnFollow.setOnClickListener(null)
                b.root.setOnClickListener { onUserClick(item.userId, item.userName) }
            }
            is ListItem -> {
                b.tvDisplayName.text = item.subtitle
                b.tvUserName.text = "@${item.title}"
                b.btnFollow.isSelected = item.selected
                b.btnFollow.setText(if (item.selected) R.string.home_following else R.string.home_follow)
                b.btnFollow.setOnClickListener { onFollowClick(item) }
                b.root.setOnClickListener { onUserClick(item.viewType, item.title.orEmpty()) }
            }
        }
    }

    private object SameObject : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem

        // Follow state changes in place and is redrawn with notifyDataSetChanged.
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = false
    }
}
