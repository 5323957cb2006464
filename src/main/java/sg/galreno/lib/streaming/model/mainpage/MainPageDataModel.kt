package sg.galreno.lib.streaming.model.mainpage

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as JsonName
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.StreamsRecentEntity

/**
 * Every section starts as null rather than empty, so callers must handle an absent section.
 */
class MainPageDataModel : ListItem {
    @field:JsonName("recommends")
    var recommends: MutableList<MainPageUserModel>? = null

    @field:JsonName("banners")
    var banners: MutableList<HomeCurrentEventModel>? = null

    @field:JsonName("liveStreams")
    var liveStreams: List<StreamsRecentEntity>? = null

    @field:JsonName("newbies")
    var newbies: MutableList<MainPageUserModel>? = null

    @field:JsonName("features")
    var features: MutableList<MainPageUserModel>? = null

    @field:JsonName("musics")
    var musics: MutableList<MainPageSongModel>? = null

    /**
     * The JSON key differs from the property name, so renaming the property leaves the wire key
     * unchanged.
     */
    @field:JsonName("xctualyfeSGNDP")
    var xctualitySgNdp: MutableList<MainPageSongModel>? = null

    @field:JsonName("xctualityXctualyfe")
    var xctualityXctualyfe: MutableList<MainPageSongModel>? = null
}
