package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * A country of the picker, as in the countries API and the bundled country_code.json:
 * ISO code, name and dialing code with its plus sign ("+65").
 */
data class Country(
    @SerializedName("isoCode") val isoCode: String,
    @SerializedName("name") val name: String,
    @SerializedName("dialingCode") val dialingCode: String,
) {
    val dialingCodeWithoutPlusSign: String
        get() = dialingCode.removePrefix("+")
}
