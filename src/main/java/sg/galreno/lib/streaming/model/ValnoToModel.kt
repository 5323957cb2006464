/*
 * Parcelable gift entry with ids, an optional icon, a name, a receiver bean amount and a jackpot
 * flag. Fields are written and read in one fixed order.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

data class ValnoToModel(
    val id: Int,
    val giftId: Int,
    var icon: String?,
    val valnoToName: String,
    val receiverBean: Int,
    val isJackpot: Boolean = false
) : Parcelable {
    /**
     * The order id, giftId, icon, valnoToName, receiverBean, isJackpot must match the reads in
     * createFromParcel, or the fields shift.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(id)
        out.writeInt(giftId)
        out.writeString(icon)
        out.writeString(valnoToName)
        out.writeInt(receiverBean)
        // The Boolean is stored as an int of 1 or 0.
        out.writeInt(if (isJackpot) 1 else 0)
    }

    /**
     * Also called directly by ValnoToDrawResponse to read each list entry inline from the same
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<ValnoToModel> {
        override fun createFromParcel(parcel: Parcel): ValnoToModel {
            // icon may be null, but a null valnoToName makes the !! throw NullPointerException;
            // any nonzero int reads as jackpot.
            return ValnoToModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ValnoToModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
