/*
 * Handles the main-page song section. It claims only a MainPageSongDataWrapper at the one adapter
 * position given to the constructor. It creates the holder through MainPageMusicViewHolder.create
 * and binds by passing the wrapper and the stored callback to the holder. onBindItem casts without
 * checking, so it relies on isForItem having matched first.
 */
package mainpage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegate.BaseItemDelegate
import app.diff.ListItem as AdapterItem
import app.mainpage2.MainPageMusicViewHolder
import sg.galreno.lib.streaming.model.mainpage.MainPageSongDataWrapper

class SongDelegate(
    private val callback: MainPageMusicViewHolder.MainPageMusicListener,
    private val position: Int,
    private val variant: Int
) : BaseItemDelegate<AdapterItem, AdapterItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createSongHolder(parent)
    }

    override fun isForItem(item: AdapterItem, items: List<AdapterItem>, position: Int): Boolean {
        return matchesItem(item, items, position)
    }

    override fun onBindItem(item: AdapterItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindSong(item as MainPageSongDataWrapper, viewHolder as MainPageMusicViewHolder, payloads)
    }

    /**
     * For example, with position 4 a song wrapper at 4 matches, while the same wrapper at 5 does
     * not.
     */
    fun matchesItem(item: AdapterItem, items: List<AdapterItem>, pos: Int): Boolean {
        return pos == position && item is MainPageSongDataWrapper
    }

    fun bindSong(data: MainPageSongDataWrapper, viewHolder: MainPageMusicViewHolder, payloads: List<Any>) {
        viewHolder.bind(data, callback)
    }

    fun createSongHolder(parent: ViewGroup): MainPageMusicViewHolder {
        return MainPageMusicViewHolder.create(parent)
    }
}
