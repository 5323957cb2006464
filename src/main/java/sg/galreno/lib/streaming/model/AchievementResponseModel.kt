/*
 * Holds one page of achievements, which Gson fills from nextId, result and isEnd, and which can
 * also be parcelled. The list is written as its size followed by each AchievementModel's own
 * parcel form, so AchievementModel's layout is nested inside this one and must stay in step with
 * it.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

import app.diff.ListItem

import com.google.gson.annotations.SerializedName

data class AchievementResponseModel(
    @SerializedName("nextId")
    var nextId: Int,
    @SerializedName("result")
    var result: List<AchievementModel>,
    @SerializedName("isEnd")
    var isEnd: Boolean
): ListItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AchievementResponseModel> =
            object : Parcelable.Creator<AchievementResponseModel> {
                override fun createFromParcel(source: Parcel): AchievementResponseModel = AchievementResponseModel(
                    source.readInt(),
                    mutableListOf<AchievementModel>().apply {
                        // Reads exactly as many records as the stored size; for example, 2 reads
                        // two full AchievementModel records before the isEnd int, and 0 yields an
                        // empty list.
                        repeat(source.readInt()) {
                            add(AchievementModel.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readInt() != 0
                )
                override fun newArray(size: Int): Array<AchievementResponseModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(nextId)
        writeInt(result.size)
        result.forEach { it.writeToParcel(dest, flags) }
        // Stored as 1 or 0; reading treats any non-zero int as true.
        writeInt(if (isEnd) 1 else 0)
    }
}
