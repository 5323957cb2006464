/*
 * Carries a gift id and an amount, and parcels them as two ints.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

data class ValnoToTicketRequest(
    val giftId: Int,
    val amount: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ValnoToTicketRequest> {
        /**
         * Reads giftId and then amount, the order writeToParcel writes them. Because both are
         * ints, swapping the order on one side would silently exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): ValnoToTicketRequest {
            return ValnoToTicketRequest(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ValnoToTicketRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(giftId)
        parcel.writeInt(amount)
    }
}
