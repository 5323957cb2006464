package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A country of the picker, as in the countries API and the bundled country_code.json:
 * ISO code, name and dialing code with its plus sign ("+65").
 */
data class Country(
    @SerializedName("isoCode") val isoCode: String,
    @SerializedName("name") val name: String,
    @SerializedName("dialingCode") val dialingCode: String,
) : Parcelable {
    val dialingCodeWithoutPlusSign: String
        get() = dialingCode.removePrefix("+")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(isoCode)
        dest.writeString(name)
        dest.writeString(dialingCode)
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(source: Parcel) =
            Country(source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }
}
