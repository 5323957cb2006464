package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The wire key keeps the unBlockUserId casing.
 */
class UnblockUserRequestModel(
    @field:FieldName("unBlockUserId")
    val unBlockUserId: Int,
)
