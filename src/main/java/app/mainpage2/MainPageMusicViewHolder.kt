/*
 * Shows one main-page music section. create inflates the row and wraps its label and inner list in
 * a MixedLayoutBinding. bind then collapses the row when there are no songs, or shows it with a
 * title and a song list.
 */
package app.mainpage2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.knockknock.live.R
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding
import app.feed2.MainPageItemAdapter
import app.login2.gone
import app.login2.visible
import sg.galreno.lib.streaming.model.mainpage.MainPageSongDataWrapper
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel

class MainPageMusicViewHolder(
    val binding: MixedLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    interface MainPageMusicListener {
        fun onSongClicked(song: MainPageSongModel)
    }

    fun bind(songModel: MainPageSongDataWrapper, listener: MainPageMusicListener) {
        // Null or empty items collapse the row to 0 by 0, and no adapter or title is set.
        if (songModel.items.isNullOrEmpty()) {
            binding.root.gone()
            binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            return
        }
        // Holders are recycled, so visibility and size must be restored here after an earlier
        // collapse.
        binding.root.visible()
        binding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (binding.third as RecyclerView).adapter = MainPageItemAdapter(songModel.items.toList(), listener)
        (binding.second as TextView).text = songModel.title
    }

    companion object {

        fun create(view: ViewGroup): MainPageMusicViewHolder {
            // Inflated without attaching, as RecyclerView adds item views itself; bind's casts
            // expect label as second and recyclerView as third.
            val root = LayoutInflater.from(view.context).inflate(R.layout.bls_mainpage_music_layout, view, false) as ConstraintLayout
            return MainPageMusicViewHolder(
                MixedLayoutBinding(root, root.findViewById<TextView>(R.id.label), root.findViewById<RecyclerView>(R.id.recyclerView))
            )
        }
    }
}
