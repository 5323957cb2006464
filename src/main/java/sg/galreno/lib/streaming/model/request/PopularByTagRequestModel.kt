/*
 * Paging request whose clubId and tagId are mutable, start at 0, and are set after construction.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class PopularByTagRequestModel : BasePagingRequestModel() {
    @SerializedName(value = "clubId")
    var clubId = 0

    @SerializedName(value = "tagId")
    var tagId = 0
}
