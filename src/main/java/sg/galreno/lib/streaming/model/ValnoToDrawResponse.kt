/*
 * Parcelable draw result holding a ticket total and a list of ValnoToModel entries. Writing puts a
 * count before the list, and reading uses that count to rebuild the list by delegating each entry
 * to ValnoToModel's creator.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

data class ValnoToDrawResponse(
    val totalTicket: Int,
    val valnoToReceiver: List<ValnoToModel>
) : Parcelable {
    /**
     * Layout: totalTicket, list size, then each ValnoToModel inline. createFromParcel reads back
     * in this exact order.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(totalTicket)
        out.writeInt(valnoToReceiver.size)
        valnoToReceiver.forEach { it.writeToParcel(out, flag) }

    }

    /**
     * Named CREATOR so Android can find it when unparceling this type.
     */
    companion object CREATOR : Parcelable.Creator<ValnoToDrawResponse> {
        override fun createFromParcel(parcel: Parcel): ValnoToDrawResponse {
            // The arguments are evaluated in order, so totalTicket is read before the list count;
            // with a count of 2, repeat calls ValnoToModel's creator twice.
            return ValnoToDrawResponse(parcel.readInt(), arrayListOf<ValnoToModel>().apply {
                repeat(parcel.readInt()) {
                    add(ValnoToModel.CREATOR.createFromParcel(parcel))
                }
            })
        }

        override fun newArray(size: Int): Array<ValnoToDrawResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero flags that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
