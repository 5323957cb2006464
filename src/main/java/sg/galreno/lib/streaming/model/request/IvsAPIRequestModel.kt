package sg.galreno.lib.streaming.model.request

import json.Field

/**
 * slug is required, but as a var it can change after construction.
 */
data class IvsAPIRequestModel (@Field("slug") var slug: String)
