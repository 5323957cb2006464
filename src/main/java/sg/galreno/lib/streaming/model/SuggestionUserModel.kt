/*
 * Holds a suggested user's profile as Gson parses it, lets a diffing list compare entries, and can
 * be passed through an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back one value at a time, with no field names.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItemCallback
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

data class SuggestionUserModel(
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("userName") var userName: String,
    @SerializedName("displayName") var displayName: String,
    @SerializedName("userImage") var userImage: String? = null,
    @SerializedName("gender") var gender: Gender = Gender.Secret,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("isFollow") var isFollowing: Boolean = false,
    @SerializedName("followerCount") var followerCount: Int = 0,
    @SerializedName("webProfileUrl") var webProfileUrl: String? = null
) : DiffItemCallback, Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. A null string for a non-null
     * field becomes empty, and any nonzero byte means following.
     */
    constructor(parcel: Parcel) : this(
        userId = parcel.readInt(),
        userName = parcel.readString().orEmpty(),
        displayName = parcel.readString().orEmpty(),
        userImage = parcel.readString(),
        gender = Gender.fromValue(parcel.readString()),
        countryCode = parcel.readString().orEmpty(),
        isFollowing = parcel.readByte() != 0.toByte(),
        followerCount = parcel.readInt(),
        webProfileUrl = parcel.readString()
    ) {
    }

    override fun isSameItem(item: ListItem): Boolean {
        // True for a SuggestionUserModel with the same userId.
        return item is SuggestionUserModel && item.userId == userId
    }

    override fun isSameContent(item: ListItem): Boolean {
        // Compares the data-class hashCode, which covers all nine constructor properties. So if
        // only followerCount changes, the row usually counts as changed while isSameItem still
        // matches it by userId.
        return item is SuggestionUserModel && hashCode() == item.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(userName)
        parcel.writeString(displayName)
        parcel.writeString(userImage)
        // Stores gender as its string value, which the Parcel constructor turns back into a Gender
        // with Gender.fromValue.
        parcel.writeString(gender?.value ?: Gender.Secret.value)
        parcel.writeString(countryCode)
        parcel.writeByte(if (isFollowing) 1 else 0)
        parcel.writeInt(followerCount)
        parcel.writeString(webProfileUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android Parcelable framework looks for a static field named CREATOR to rebuild instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SuggestionUserModel> {
        override fun createFromParcel(parcel: Parcel): SuggestionUserModel {
            return SuggestionUserModel(parcel)
        }

        override fun newArray(size: Int): Array<SuggestionUserModel?> {
            return arrayOfNulls(size)
        }
    }
}
