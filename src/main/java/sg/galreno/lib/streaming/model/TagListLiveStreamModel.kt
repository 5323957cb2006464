/*
 * Describes a live stream tag as Gson parses it, and sorts the tag into a kind by its id. Zero and
 * some negative ids are reserved for special kinds, and positive ids are normal tags.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

class TagListLiveStreamModel(
    @SerializedName("tagId")
    val tagId: Int = 0,
    @SerializedName("tagName")
    val tagName: String,
    @SerializedName("tagImage")
    val tagImage: String? = null,
    @SerializedName("showPreLive")
    val showPreLive: Boolean = false
) {
    /**
     * Worked out again on each read. For example, -2 gives RECOMMENDED, 7 gives NORMAL, and -1 or
     * any id below -7 gives UNKNOWN.
     */
    val tagType: TagType
        get() = when {
            tagId == 0 -> {
                TagType.ALL
            }
            tagId == -2 -> {
                TagType.RECOMMENDED
            }
            tagId == -3 -> {
                TagType.CLUB
            }
            tagId == -4 -> {
                TagType.NEWBIE
            }
            tagId == -5 -> {
                TagType.FEATURED
            }
            tagId == -6 -> {
                TagType.MUSIC
            }
            tagId == -7 -> {
                TagType.PK
            }
            tagId > 0 -> {
                TagType.NORMAL
            }
            else -> {
                TagType.UNKNOWN
            }
        }

    enum class TagType {
        ALL, EVENT, RECOMMENDED, CLUB, NEWBIE, FEATURED, MUSIC, PK, NORMAL, UNKNOWN
    }
}
