/*
 * Holds one leaderboard row, filled through its mutable properties after the no-arg constructor
 * and sent between components as a Parcel. The constants give integer codes for user types and
 * ranking periods.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem

class LeaderBoardRankingModel() : Parcelable, ListItem {

    var userId: Int = 0
    var userName: String? = null
    var displayName: String? = null
    var userImage: String? = null
    var gender: String? = null
    var level: Int = 0
    var vipLevel: Int = 0
    var totalGold: Int = 0
    /**
     * Nullable, unlike the other counters, so the Parcel code uses writeValue and readValue to
     * keep null as null.
     */
    var totalSubscriptions: Int? = null
    var isFollow: Boolean = false
    var isStreaming: Boolean = false

    /**
     * Reads in the same order writeToParcel writes; any change to one side must be mirrored in the
     * other.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readInt()
        userName = parcel.readString()
        displayName = parcel.readString()
        userImage = parcel.readString()
        gender = parcel.readString()
        level = parcel.readInt()
        vipLevel = parcel.readInt()
        totalGold = parcel.readInt()
        totalSubscriptions = parcel.readValue(Int::class.java.classLoader) as Int?
        isFollow = parcel.readByte() != 0.toByte()
        isStreaming = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(userName)
        parcel.writeString(displayName)
        parcel.writeString(userImage)
        parcel.writeString(gender)
        parcel.writeInt(level)
        parcel.writeInt(vipLevel)
        parcel.writeInt(totalGold)
        parcel.writeValue(totalSubscriptions)
        parcel.writeByte(if (isFollow) 1 else 0)
        parcel.writeByte(if (isStreaming) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeaderBoardRankingModel> {
            override fun createFromParcel(source: Parcel): LeaderBoardRankingModel {
                return LeaderBoardRankingModel(source)
            }

            override fun newArray(size: Int): Array<LeaderBoardRankingModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * User-type codes, with values 0 to 2.
         */
        const val USER_TYPE_GIFTER = 0
        const val USER_TYPE_KJ = 1
        const val USER_TYPE_NEWBIE = 2

        /**
         * Ranking-period codes are not contiguous: 3 is unused and TYPE_NEWBIE sits at 6 between
         * the hourly and daily codes.
         */
        const val TYPE_HOURLY_CURRENT = 4
        const val TYPE_HOURLY_PREVIOUS = 5
        const val TYPE_DAILY_CURRENT = 7
        const val TYPE_DAILY_PREVIOUS = 8
        const val TYPE_WEEKLY_CURRENT = 9
        const val TYPE_WEEKLY_PREVIOUS = 10
        const val TYPE_MONTHLY_CURRENT = 11
        const val TYPE_MONTHLY_PREVIOUS = 12
        const val TYPE_ALLTIME = 13
        const val TYPE_NEWBIE = 6
    }
}
