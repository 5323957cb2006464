/*
 * Holds one achievement entry that Gson fills in, taking type from the achievementType key, and
 * that can also be sent through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same order: id, four strings, then type, with each nullable Int written after a presence flag of
 * 1 or 0.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

import app.diff.ListItem

import com.google.gson.annotations.SerializedName

data class AchievementModel(
    var id: Int? = null,
    var eventName: String? = null,
    var eventDate: String? = null,
    var rank: String? = null,
    var image: String? = null,
    @SerializedName("achievementType")
    var type: Int? = null
): ListItem, Parcelable {

    companion object {
        /**
         * Achievement type constants
         */
        const val ACHIEVEMENT_TYPE_KJS = 0
        const val ACHIEVEMENT_TYPE_GIFTER = 1

        @JvmField
        val CREATOR: Parcelable.Creator<AchievementModel> =
            object : Parcelable.Creator<AchievementModel> {
                // Reads the flag first; for example id 7 arrives as 1 then 7, while a null id is
                // the single int 0 and comes back as null.
                override fun createFromParcel(source: Parcel): AchievementModel = AchievementModel(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt()
                )
                override fun newArray(size: Int): Array<AchievementModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Any change to this order must be made in createFromParcel as well, or every later field is
     * read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        id?.let {
            writeInt(1)
            writeInt(id!!)
        } ?: run {
            writeInt(0)
        }
        writeString(eventName)
        writeString(eventDate)
        writeString(rank)
        writeString(image)
        type?.let {
            writeInt(1)
            writeInt(it)
        } ?: run {
            writeInt(0)
        }
    }
}
