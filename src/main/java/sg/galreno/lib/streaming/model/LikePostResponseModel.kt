package sg.galreno.lib.streaming.model

import json.JsonName

/**
 * likeCount defaults to 0 when no value is supplied at construction.
 */
data class LikePostResponseModel(@JsonName("likeCount") val likeCount: Int = 0)
