package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName as b_2

/**
 * isEligible defaults to true, while the other fields default to null or 0.
 */
class ClubModel(@b_2("clubId") var clubId: Int = 0,
                @b_2("name") var name: String? = null,
                @b_2("localisedName") var localisedName: String? = null,
                @b_2("topImage") var topImage: String? = null,
                @b_2("descriptionGifter") var descriptionGifter: String? = null,
                @b_2("descriptionKJ") var descriptionKJ: String? = null,
                @b_2("image") var image: String? = null,
                @b_2("icon") var icon: String? = null,
                @b_2("detailImage") var detailImage: String? = null,
                @b_2("ownerId") var ownerId: Int = 0,
                @b_2("url") var url: String? = null,
                @b_2("created") var created: String? = null,
                @b_2("startDateUtc") var startDateUtc: String? = null,
                @b_2("endDateUtc") var endDateUtc: String? = null,
                @b_2("isEligible") var isEligible: Boolean = true,
                @b_2("descriptionGifterHtml") var descriptionGifterHtml: String? = null,
                @b_2("descriptionKJHtml") var descriptionKJHtml: String? = null
) : ListItem, Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel exactly. Adding, removing or
     * reordering a field on only one side shifts and corrupts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(clubId)
        out.writeString(name)
        out.writeString(localisedName)
        out.writeString(topImage)
        out.writeString(descriptionGifter)
        out.writeString(descriptionKJ)
        out.writeString(image)
        out.writeString(icon)
        out.writeString(detailImage)
        out.writeInt(ownerId)
        out.writeString(url)
        out.writeString(created)
        out.writeString(startDateUtc)
        out.writeString(endDateUtc)
        // isEligible is stored as 1 or 0; createFromParcel reads any nonzero value as true.
        out.writeInt(if (isEligible) 1 else 0)
        out.writeString(descriptionGifterHtml)
        out.writeString(descriptionKJHtml)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClubModel> = object
            : Parcelable.Creator<ClubModel> {
            override fun createFromParcel(parcel: Parcel): ClubModel {
                // Positional arguments follow the constructor order, which is also the write order
                // in writeToParcel. Reads must stay in that sequence.
                return ClubModel(parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                        parcel.readString(), parcel.readString())
            }

            // Entries start as null, matching the nullable element type.
            override fun newArray(size: Int): Array<ClubModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
