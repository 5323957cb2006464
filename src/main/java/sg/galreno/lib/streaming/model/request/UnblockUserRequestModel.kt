package sg.galreno.lib.streaming.model.request

import json.FieldName

/**
 * The wire key keeps the unBlockUserId casing.
 */
class UnblockUserRequestModel(
    @field:FieldName("unBlockUserId")
    val unBlockUserId: Int,
)
