/*
 * Pages through event models, inflating one banner image view per page, loading its image URL and
 * reporting taps by page index. Each page's view is itself the key object, so destroyItem removes
 * it and isViewFromObject compares by identity.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.knockknock.live.R
import app.util.media.ImageLoader
import sg.galreno.lib.streaming.model.HomeCurrentEventModel

class HomeBannerAdapter(private val eventModels: List<HomeCurrentEventModel>) :
    PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return eventModels.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = LayoutInflater.from(container.context).inflate(
            R.layout.layout_home_banner_item, container,
            false
        )
        val bannerView = v.findViewById<View>(R.id.imgBanner) as ImageView
        // The click captures the page position but reads listener only at tap time, so a listener
        // assigned after the page exists is still used.
        bannerView.setOnClickListener { listener?.onBannerClick(position) }
        ImageLoader.loadGiftImage(bannerView, eventModels[position].imageUrl)
        container.addView(v)
        return v
    }

    interface BannerIndexListener {
        fun onBannerClick(pos: Int)
    }

    /**
     * BannerDelegate assigns this after building the adapter; while it is null, taps do nothing.
     */
    var listener: BannerIndexListener? = null

}
