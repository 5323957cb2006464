/*
 * Maps a tapped page index to the holder's current banner item and forwards it to the listener,
 * skipping the call when no banner is set.
 */
package app.home.feed

class BannerPageClickAdapter(
    private val holder: BannerViewHolder,
    private val listener: BannerViewHolder.BannerItemListener?
) : HomeBannerAdapter.BannerIndexListener {
    override fun onBannerClick(pos: Int) {
        val item = holder.banner?.bannerItems?.get(pos)
        if (item != null) {
            listener?.onBannerItemClick(item)
        }
    }
}
