package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * clubId and tagId are set after construction and default to 0.
 */
class PopularByTagRequestModel : BasePagingRequestModel() {
    @b_2(value = "clubId")
    var clubId = 0

    @b_2(value = "tagId")
    var tagId = 0
}
