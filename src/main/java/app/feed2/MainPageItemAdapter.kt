package app.feed2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mainpage2.MainPageHeaderViewHolder
import app.mainpage2.MainPageMusicViewHolder
import app.mainpage2.MainPageStreamsViewHolder
import app.mainpage2.MainPageUserViewHolder
import app.util.media.ImageLoader
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel
import sg.galreno.lib.streaming.model.mainpage.MainPageUserModel

/**
 * The horizontal row inside a main-page block: one tile (picture and name) per live stream, user
 * or song. A tap goes to the block's listener, whose type decides the callback.
 */
class MainPageItemAdapter(
    private val items: List<Any>,
    private val listener: Any
) : RecyclerView.Adapter<MainPageItemAdapter.TileHolder>() {

    class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgAvatar)
        val name: TextView = view.findViewById(R.id.tvDisplayName)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(LayoutInflater.from(parent.context).inflate(R.layout.bls_mainpage_featured_item, parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        when (val item = items[position]) {
            is StreamsRecentEntity -> show(holder, item.coverImage ?: item.publisher?.userImage, item.title) {
                (listener as? MainPageStreamsViewHolder.MainPageStreamsListener)?.onStreamClicked(item)
            }
            is MainPageUserModel -> show(holder, item.userImage, item.displayName) {
                when (listener) {
                    is MainPageUserViewHolder.MainPageUserListener -> listener.onUserClicked(item)
                    is MainPageHeaderViewHolder.MainPageHeaderListener -> listener.onHeaderUserClicked(item)
                }
            }
            is MainPageSongModel -> show(holder, item.image, item.title) {
                (listener as? MainPageMusicViewHolder.MainPageMusicListener)?.onSongClicked(item)
            }
        }
    }

    private fun show(holder: TileHolder, image: String?, name: String?, onClick: () -> Unit) {
        ImageLoader.loadGiftImage(holder.image, image)
        holder.name.text = name.orEmpty()
        holder.itemView.setOnClickListener { onClick() }
    }
}
