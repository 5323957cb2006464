/*
 * Describes a club that Gson fills from JSON keys of the same names and that Android can pass
 * between components as a Parcelable. writeToParcel flattens the seventeen constructor values into
 * a Parcel, and CREATOR rebuilds a club by reading them back. A Parcel keeps no field names, so
 * both sides must handle the same values in the same order. Adding, removing or reordering a
 * constructor field therefore means changing both methods together.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and missing JSON keys keep
 * these values; for example, isEligible stays true.
 */
class ClubModel(@SerializedName("clubId") var clubId: Int = 0,
                @SerializedName("name") var name: String? = null,
                @SerializedName("localisedName") var localisedName: String? = null,
                @SerializedName("topImage") var topImage: String? = null,
                @SerializedName("descriptionGifter") var descriptionGifter: String? = null,
                @SerializedName("descriptionKJ") var descriptionKJ: String? = null,
                @SerializedName("image") var image: String? = null,
                @SerializedName("icon") var icon: String? = null,
                @SerializedName("detailImage") var detailImage: String? = null,
                @SerializedName("ownerId") var ownerId: Int = 0,
                @SerializedName("url") var url: String? = null,
                @SerializedName("created") var created: String? = null,
                @SerializedName("startDateUtc") var startDateUtc: String? = null,
                @SerializedName("endDateUtc") var endDateUtc: String? = null,
                @SerializedName("isEligible") var isEligible: Boolean = true,
                @SerializedName("descriptionGifterHtml") var descriptionGifterHtml: String? = null,
                @SerializedName("descriptionKJHtml") var descriptionKJHtml: String? = null
) : ListItem, Parcelable {

    /**
     * Zero declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null and readString returns it, so the nullable string fields survive
     * the round trip.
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
        // The Boolean is stored as 1 or 0 and is read back with readInt() != 0.
        out.writeInt(if (isEligible) 1 else 0)
        out.writeString(descriptionGifterHtml)
        out.writeString(descriptionKJHtml)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClubModel> = object
            : Parcelable.Creator<ClubModel> {
            override fun createFromParcel(parcel: Parcel): ClubModel {
                // Reads in exactly the write order: clubId, then eight strings from name to
                // detailImage, then ownerId, then four strings from url to endDateUtc, then the
                // eligibility int, then the two HTML descriptions.
                return ClubModel(parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                        parcel.readString(), parcel.readString())
            }

            // Used when unparcelling arrays of clubs; every slot starts as null.
            override fun newArray(size: Int): Array<ClubModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
