/*
 * Holds one leaderboard row's binding together with the ranking type and callback that the adapter
 * passes in.
 */
package app.leaderboard.adapter

import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatMessageStyler
import app.ui.binding.ItemLeaderboardBinding
import org.koin.core.component.KoinComponent

class LeaderboardViewHolder(
    val binding: ItemLeaderboardBinding,
    @JvmField val rankingType: Int,
    @JvmField val callback: LeaderboardCallback
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Resolved from Koin the first time a bind reads it, then reused; the lazy does no locking.
     */
    val viewModel: ChatMessageStyler by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ChatMessageStyler>()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
