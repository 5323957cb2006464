package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields default to 0 when built without arguments.
 */
class AddCommentResponseModel(
    @JsonName("commentId") val commentId: Int = 0,
    @JsonName("commentCount") val commentCount: Int = 0
)
