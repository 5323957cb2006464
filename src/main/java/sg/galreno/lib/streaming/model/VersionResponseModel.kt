/*
 * Version check reply in which the JSON key isForceUpdate fills mustForceUpdate, and message and
 * country code may be null.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class VersionResponseModel(
        @SerializedName("isForceUpdate") val mustForceUpdate: Boolean = false,
        @SerializedName("message") val message: String? = null,
        @SerializedName("countryCode") val countryCode: String? = null,
)
