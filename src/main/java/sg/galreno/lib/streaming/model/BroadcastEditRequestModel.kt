package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder
import java.io.File

/**
 * Parts are assembled in init, so the request body is fixed at construction.
 */
class BroadcastEditRequestModel(
    @b_2("thumbnail")
    val thumbnail: File?,
    @b_2("broadcastListName")
    val broadcastListName: String?,
    @b_2("broadcastListId")
    val broadcastListId: Int?,
    @b_2("addMemberListIds")
    val addMemberListIds: List<Int>,
    @b_2("removeMemberListIds")
    val removeMemberListIds: List<Int>
) :
    CustomMultiPartBodyBuilder() {

    init {
        // The thumbnail part is added only when a file is supplied.
        thumbnail?.let {
            addImagePart("thumbnail", thumbnail)
        }
        addPartNotEmpty("broadcastListId", broadcastListId.toString())
        addPartNotEmpty("broadcastListName", broadcastListName)
        // Member ids are turned into strings before being added as parts.
        addMultiStringPart("addMemberListIds", addMemberListIds.map { it.toString() })
        addMultiStringPart("removeMemberListIds", removeMemberListIds.map { it.toString() })
    }
}
