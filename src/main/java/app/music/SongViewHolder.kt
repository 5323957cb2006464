/*
 * Holds a song card's binding, rooted at its card view, with the listener that gets song
 * selections; MusicFragment implements that listener.
 */
package app.music

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImageBinding
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel

class SongViewHolder(val binding: CardImageBinding, val listener: OnSongClickListener): RecyclerView.ViewHolder(binding.cardView){
    interface OnSongClickListener{
        fun onSongSelected(song: MainPageSongModel)
    }
}
