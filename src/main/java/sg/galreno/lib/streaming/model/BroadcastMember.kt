/*
 * Represents one broadcast list member as a list item that can travel between Android components
 * in a Parcel. writeToParcel and CREATOR must match field for field, in this order: userId,
 * userName, displayName, userImage, broadcastListId, then the filter types.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem

data class BroadcastMember(
    val userId: Int,
    val userName: String,
    val displayName: String,
    val userImage: String,
    val broadcastListId: Int,
    var filterTypes: List<Int>? = emptyList()
) : ListItem, Parcelable {

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userId)
        out.writeString(userName)
        out.writeString(displayName)
        out.writeString(userImage)
        out.writeInt(broadcastListId)
        // Copying the var into a local means the null check and the writes both use the same list.
        val list = filterTypes
        if (list == null) {
            // A 0 flag means null. An empty list instead writes 1 and then a size of 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach { i ->
                out.writeInt(i)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastMember> =
            object : Parcelable.Creator<BroadcastMember> {
                override fun createFromParcel(parcel: Parcel): BroadcastMember {
                    val userId = parcel.readInt()
                    // These non-null assertions match the non-null String fields that
                    // writeToParcel writes.
                    val userName = parcel.readString()!!
                    val displayName = parcel.readString()!!
                    val userImage = parcel.readString()!!
                    val broadcastListId = parcel.readInt()
                    // A leading 0 marks a null list, otherwise the size and the items follow
                    val filterTypes: ArrayList<Int>?
                    if (parcel.readInt() == 0) {
                        filterTypes = null
                    } else {
                        val size = parcel.readInt()
                        // For the list [3, 7], the reader gets flag 1, size 2, and then 3 and 7.
                        filterTypes = ArrayList(size)
                        var i = 0
                        while (i != size) {
                            filterTypes.add(parcel.readInt())
                            i++
                        }
                    }
                    return BroadcastMember(userId, userName, displayName, userImage, broadcastListId, filterTypes)
                }

                override fun newArray(size: Int): Array<BroadcastMember?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
