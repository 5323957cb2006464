/*
 * Feeds leaderboard ranking rows into a RecyclerView on top of LoadMoreAdapter, which holds the
 * item list. Ranking view types get a LeaderBoardViewHolder wired to the caller's callback and the
 * current user's id, and any other view type gets the progress row. Binding with payloads lets a
 * row refresh only its follow button.
 */
package app.leaderboard2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import app.list.LoadMoreAdapter

class LeaderBoardAdapter(
    private val rankingType: Int,
    private val currentUserId: Int,
    recyclerView: RecyclerView,
    items: List<ListItem>,
    private val callback: LeaderBoardCallback,
) : LoadMoreAdapter<LeaderBoardViewHolder, ListItem>(recyclerView, items.toMutableList()) {

    /**
     * Pass FOLLOW_STATUS_CHANGED as a notify payload to rebind only the follow button, not the
     * whole row.
     */
    enum class AdapterPayload {
        FOLLOW_STATUS_CHANGED
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LeaderBoardViewHolder) {
            // Positions where getItem returns null are left unbound.
            getItem(position)?.let { item ->
                holder.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than VIEW_TYPE_RANKING falls through to the load-more progress row.
        if (viewType == LeaderBoardViewHolder.VIEW_TYPE_RANKING) {
            return LeaderBoardViewHolder.create(
                rankingType = rankingType,
                currentUserId = currentUserId,
                parent = parent,
                callback = callback,
            )
        }
        return LoadMoreAdapter.ProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is LeaderBoardViewHolder) {
            getItem(position)?.let { item ->
                holder.bind(item, position, payloads)
            }
        }
    }
}
