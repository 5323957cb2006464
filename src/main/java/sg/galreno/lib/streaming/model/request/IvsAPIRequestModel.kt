/*
 * Sends one required slug under the Gson key slug.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class IvsAPIRequestModel (@SerializedName("slug") var slug: String)
