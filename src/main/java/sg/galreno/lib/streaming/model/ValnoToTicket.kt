/*
 * Holds a gift's ticket total, its ValnoToModel list and a selection flag, and copies them across
 * a Parcel. writeToParcel and createFromParcel must keep the same order: two ints, two strings,
 * the list as a count followed by its items, then isSelected as an int.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

data class ValnoToTicket(
    var totalTicket: Int,
    val giftId: Int,
    val giftName: String,
    val icon: String,
    var luckyBags: List<ValnoToModel>,
    var isSelected: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ValnoToTicket> {
        override fun createFromParcel(parcel: Parcel): ValnoToTicket {
            // readString()!! throws if a null was written, but giftName and icon are non-null
            // types, so writeToParcel passes non-null strings.
            return ValnoToTicket(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.run {
                    // The element count comes first; each element is then read by ValnoToModel's
                    // own creator, in write order.
                    val size = readInt()
                    val loadMessages = ArrayList<ValnoToModel>(size)
                    for (i in 0 until size) {
                        loadMessages.add(ValnoToModel.CREATOR.createFromParcel(this))
                    }
                    loadMessages
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ValnoToTicket?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalTicket)
        parcel.writeInt(giftId)
        parcel.writeString(giftName)
        parcel.writeString(icon)
        parcel.run {
            // An empty list writes only the count 0, so the reader's loop runs zero times.
            writeInt(luckyBags.size)
            for (value in luckyBags) {
                // The same flags are passed down to each element's own writeToParcel.
                value.writeToParcel(this, flags)
            }
        }
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
