/*
 * Holds one banner row's view plus its BannerModel and page adapter, both replaced by
 * BannerDelegate on every bind; the interface receives tapped banner items.
 */
package app.home.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.model.BannerModel
import sg.galreno.lib.streaming.model.HomeCurrentEventModel

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var banner: BannerModel? = null
    var bannerAdapter: HomeBannerAdapter? = null

    interface BannerItemListener {
        fun onBannerItemClick(item: HomeCurrentEventModel)
    }

}
