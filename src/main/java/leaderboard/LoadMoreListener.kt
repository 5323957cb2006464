package leaderboard

import app.callback.SeekListener

class LoadMoreListener(private val fragment: EventLeaderboardChildFragment) : SeekListener {
    override fun onSeek(position: Int) {
        // Passing false keeps the stored next page id so the next page is appended.
        fragment.loadLeaderboard(false) // Call the function on the fragment instance
    }
}
