/*
 * Builds a multipart request body for editing a broadcast list. The init block runs at
 * construction and adds each constructor field as a part through the inherited builder, so the
 * parts exist as soon as the object is created.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder
import java.io.File

class BroadcastEditRequestModel(
    @SerializedName("thumbnail")
    val thumbnail: File?,
    @SerializedName("broadcastListName")
    val broadcastListName: String?,
    @SerializedName("broadcastListId")
    val broadcastListId: Int?,
    @SerializedName("addMemberListIds")
    val addMemberListIds: List<Int>,
    @SerializedName("removeMemberListIds")
    val removeMemberListIds: List<Int>
) :
    CustomMultiPartBodyBuilder() {

    init {
        // The image part is added only when a thumbnail file is given.
        thumbnail?.let {
            addImagePart("thumbnail", thumbnail)
        }
        addPartNotEmpty("broadcastListId", broadcastListId.toString())
        addPartNotEmpty("broadcastListName", broadcastListName)
        // Member ids are turned into strings before they are passed as multi-string parts.
        addMultiStringPart("addMemberListIds", addMemberListIds.map { it.toString() })
        addMultiStringPart("removeMemberListIds", removeMemberListIds.map { it.toString() })
    }
}
