/*
 * Holds one PK round's opponent details, status, timing and star counts; Gson fills the fields
 * from JSON through the SerializedName keys, and the Parcelable methods carry the object between
 * Android components. writeToParcel and createFromParcel must use the same field order, and pkId
 * sits outside the constructor, so it travels last and is set after construction.
 */
package sg.galreno.lib.streaming.modules.stream.pk

import android.os.Parcel
import android.os.Parcelable
import app.annotations.FieldMarker
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

data class PKConfig(
    @field:SerializedName("slug") var opponentSlug: String = "",
    @field:SerializedName("opponentUserId") var opponentUserId: Int,
    @field:SerializedName("opponentUserName") val opponentUserName: String,
    @field:SerializedName("opponentDisplayName") val opponentDisplayName: String,
    @field:SerializedName("opponentAvatarUrl") val opponentAvatarUrl: String?,
    @field:FieldMarker
    var pkStatus: Int = 0,
    @field:FieldMarker
    var duration: Int = 0,
    @field:FieldMarker
    var myStarCount: Int = 0,
    @field:FieldMarker
    var opponentStarCount: Int = 0,
    @field:FieldMarker
    var timeLeft: Int = 0
) : ListItem, Parcelable {
    /** The PK round's id on the server, sent with every PK signal. */
    @field:SerializedName("pkId") var pkId: Int = 0


    /**
     * Writes the constructor fields in declaration order and pkId last; createFromParcel reads in
     * exactly this order, so adding or moving a field here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(opponentSlug)
        parcel.writeInt(opponentUserId)
        parcel.writeString(opponentUserName)
        parcel.writeString(opponentDisplayName)
        parcel.writeString(opponentAvatarUrl)
        parcel.writeInt(pkStatus)
        parcel.writeInt(duration)
        parcel.writeInt(myStarCount)
        parcel.writeInt(opponentStarCount)
        parcel.writeInt(timeLeft)
        parcel.writeInt(pkId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PKConfig> {
        /**
         * The three non-null strings are read with !!, so a null in those slots throws; pkId is
         * assigned in apply because the constructor has no parameter for it.
         */
        override fun createFromParcel(parcel: Parcel): PKConfig {
            return PKConfig(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            ).apply { pkId = parcel.readInt() }
        }

        override fun newArray(size: Int): Array<PKConfig?> {
            return arrayOfNulls(size)
        }
    }
}
