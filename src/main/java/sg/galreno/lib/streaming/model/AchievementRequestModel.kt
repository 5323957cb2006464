/*
 * Holds the user id, next id and limit for an achievement request. It parcels them as three ints
 * in declaration order, and createFromParcel reads them back in that same order, so the two sides
 * must change together.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

import app.diff.ListItem

data class AchievementRequestModel(
    var userId: Int,
    var nextId: Int,
    var limit: Int
): ListItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AchievementRequestModel> =
            object : Parcelable.Creator<AchievementRequestModel> {
                override fun createFromParcel(source: Parcel): AchievementRequestModel = AchievementRequestModel(
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
                )
                override fun newArray(size: Int): Array<AchievementRequestModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * No null handling is needed because all three fields are non-null Ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(userId)
        writeInt(nextId)
        writeInt(limit)
    }
}
