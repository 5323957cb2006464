/*
 * A Gson-mapped home page payload split into sections: recommended, new and featured users,
 * banners, live streams and three song lists. Each section is nullable and stays null when its key
 * is missing. Implementing ListItem lets the payload sit in a diffed list.
 */
package sg.galreno.lib.streaming.model.mainpage

import app.diff.ListItem
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.StreamsRecentEntity

class MainPageDataModel : ListItem {
    @field:SerializedName("recommends")
    var recommends: MutableList<MainPageUserModel>? = null

    @field:SerializedName("banners")
    var banners: MutableList<HomeCurrentEventModel>? = null

    @field:SerializedName("liveStreams")
    var liveStreams: List<StreamsRecentEntity>? = null

    @field:SerializedName("newbies")
    var newbies: MutableList<MainPageUserModel>? = null

    @field:SerializedName("features")
    var features: MutableList<MainPageUserModel>? = null

    @field:SerializedName("musics")
    var musics: MutableList<MainPageSongModel>? = null

    /**
     * The JSON key differs from the property name, so renaming the property leaves the wire key
     * unchanged.
     */
    @field:SerializedName("xctualyfeSGNDP")
    var xctualitySgNdp: MutableList<MainPageSongModel>? = null

    @field:SerializedName("xctualityXctualyfe")
    var xctualityXctualyfe: MutableList<MainPageSongModel>? = null
}
