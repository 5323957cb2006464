/*
 * Holds one user's entry in a ranking list and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the ten properties in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two sides must always change
 * together. It also implements ListItem, so it can be used wherever that interface is expected.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem

class PkRankingModel(
        var userId: Int = 0,
        var userName: String? = null,
        var displayName: String? = null,
        var userImage: String? = null,
        var gender: String? = null,
        var level: Int = 0,
        var vipLevel: Int = 0,
        var totalGold: Int = 0,
        var isFollow: Boolean = false,
        var isStreaming: Boolean = false

) : Parcelable, ListItem {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written in the exact order createFromParcel reads it. Adding, removing or
     * reordering a property here without matching the read side shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userId)
        out.writeString(userName)
        out.writeString(displayName)
        out.writeString(userImage)
        out.writeString(gender)
        out.writeInt(level)
        out.writeInt(vipLevel)
        out.writeInt(totalGold)
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        out.writeInt(if (isFollow) 1 else 0)
        out.writeInt(if (isStreaming) 1 else 0)
    }

    companion object {
        const val TYPE_HOURLY_CURRENT = 4
        const val TYPE_HOURLY_PREVIOUS = 5
        const val TYPE_DAILY_CURRENT = 7
        const val TYPE_DAILY_PREVIOUS = 8
        const val TYPE_WEEKLY_CURRENT = 9
        const val TYPE_WEEKLY_PREVIOUS = 10
        const val TYPE_MONTHLY_CURRENT = 11
        const val TYPE_MONTHLY_PREVIOUS = 12
        const val TYPE_ALLTIME = 13

        @JvmField
        val CREATOR: Parcelable.Creator<PkRankingModel> = object : Parcelable.Creator<PkRankingModel> {

            override fun createFromParcel(parcel: Parcel): PkRankingModel {

                return PkRankingModel(parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()!=0,
                        parcel.readInt()!=0
                )
            }

            override fun newArray(size: Int): Array<PkRankingModel?> {
                return arrayOfNulls(size)
            }
        }

    }


}
