/*
 * A home-feed tile model that takes part in list diffing. isSameItem treats two tiles as the same
 * row when they have the same streamId. isSameContent then uses data-class equality over every
 * constructor property to decide whether that row's shown content changed.
 */
package sg.galreno.lib.streaming.model

import app.diff.DiffItemCallback
import app.diff.ListItem

/**
 * A live stream as a home feed tile shows it, mapped from StreamsRecentEntity.
 */
data class ExploreStreamModel(
    val streamId: Int,
    val streamUrl: String?,
    val slug: String?,
    val streamImage: String?,
    val isRecorded: Boolean,
    val userId: Int,
    val userName: String?,
    val displayName: String?,
    val streamTitle: String?,
    val viewCount: Int,
    val tagName: String?,
    val duration: Long,
    val isVip: Boolean,
    val purchased: Boolean,
    val beginStream: Long,
    val firstLive: Boolean,
    val isBusiness: Boolean,
    val countryCode: String,
    val totalGoldFans: Int,
    val isSeller: Boolean,
    val screenType: Int,
    val isPk: Boolean,
    val popularIndex: Int,
    val isRedPacket: Boolean,
    val streamThumbnailFrame: String?,
) : DiffItemCallback {
    /**
     * Only streamId decides identity, so a tile whose title or view count changed still counts as
     * the same item.
     */
    override fun isSameItem(item: ListItem) = item is ExploreStreamModel && item.streamId == streamId

    /**
     * Data-class equals compares every constructor property, so a viewCount going from 10 to 11
     * alone makes the content differ.
     */
    override fun isSameContent(item: ListItem) = item == this
}
