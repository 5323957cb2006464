/*
 * Builds the social-network login request, passing the shared login data to BaseLoginRequestModel
 * and adding profile fields. It implements Parcelable, so it can travel in a Parcel. writeToParcel
 * and the parcel constructor must list the same fields in the same order.
 */
package sg.galreno.lib.streaming.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.Gender
import sg.galreno.lib.streaming.model.LoginType

/**
 * Login fields go under SerializedName keys. The shared login data is passed to BaseLoginRequestModel,
 * with logInType as its value.
 */
class SnsLoginRequestModel(
    userName: String,
    displayName: String,
    email: String = "",
    avatarUrl: String? = null,
    gender: Gender = Gender.Secret,
    socialToken: String? = null,
    loginId: String,
    logInType: LoginType,
    deviceToken: String? = null,
    deviceUuid: String? = null,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    version: String? = null
) : BaseLoginRequestModel(
    loginId,
    logInType.getValue(),
    deviceToken,
    deviceUuid,
    latitude,
    longitude,
    version
) {
    @SerializedName("UserName")
    var userName: String = userName

    @SerializedName("DisplayName")
    var displayName: String = displayName

    @SerializedName("Email")
    var email: String = email

    @SerializedName("Profile_Pic")
    var avatarUrl: String? = avatarUrl

    @SerializedName("Gender")
    var gender: Gender = gender

    @SerializedName("sToken")
    var socialToken: String? = socialToken

    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field. A null socialToken or deviceUuid comes back as an empty string,
     * and a null deviceToken stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        Gender.fromValue(parcel.readString()),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        LoginType.fromValue(parcel.readInt()),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()
    )

    /**
     * beliveId goes into the slot the parcel constructor reads as loginId. logInType is written as
     * an Int because the base class stores the value from getValue(), which LoginType.fromValue
     * turns back into an enum.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(displayName)
        parcel.writeString(email)
        parcel.writeString(avatarUrl)
        // Gender is written as its value string, and Gender.fromValue decodes it on the way back.
        parcel.writeString(gender.value)
        parcel.writeString(socialToken)
        parcel.writeString(beliveId)
        parcel.writeInt(logInType)
        parcel.writeString(deviceToken)
        parcel.writeString(deviceUuid)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(version)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild the object, and a companion named CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<SnsLoginRequestModel> {
        override fun createFromParcel(parcel: Parcel): SnsLoginRequestModel {
            return SnsLoginRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<SnsLoginRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
