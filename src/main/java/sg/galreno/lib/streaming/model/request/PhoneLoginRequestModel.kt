/*
 * Builds a phone login request on BaseLoginRequestModel, passing the phone number on as beliveId
 * and fixing the login type to LoginType.LOGIN_FROM_PHONE's value. It adds password, OTP token and
 * SMS OTP fields for Gson. The Parcelable part pairs writeToParcel, which writes ten values, with
 * the Parcel constructor, which reads them back in the same order into the primary constructor,
 * while CREATOR hands that constructor to Android.
 */
package sg.galreno.lib.streaming.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.LoginType

open class PhoneLoginRequestModel(
    phoneNumber: String,
    @SerializedName("phoneCountryPrefix") val phoneNumberWithoutCountryCode: String,
    @SerializedName("password") val password: String,
    @SerializedName("otpToken") val otpToken: String,
    @SerializedName("otp") val smsOtp: String,
    deviceToken: String? = null,
    deviceUuid: String? = null,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    version: String? = null
) : BaseLoginRequestModel(
    beliveId = phoneNumber,
    logInType = LoginType.LOGIN_FROM_PHONE.getValue(),
    deviceToken = deviceToken,
    latitude = latitude,
    longitude = longitude,
    version = version,
    deviceUuid = deviceUuid
) {
    /**
     * Reads values in the exact order writeToParcel writes them, and any null string comes back as
     * "". A null deviceToken or deviceUuid therefore returns as an empty string, while version
     * alone can stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()
    ) {
    }

    /**
     * This order must match the Parcel constructor, since moving or adding a write here without
     * the same change there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beliveId)
        parcel.writeString(phoneNumberWithoutCountryCode)
        parcel.writeString(password)
        parcel.writeString(otpToken)
        parcel.writeString(smsOtp)
        parcel.writeString(deviceToken)
        parcel.writeString(deviceUuid)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneLoginRequestModel> {
        override fun createFromParcel(parcel: Parcel): PhoneLoginRequestModel {
            return PhoneLoginRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<PhoneLoginRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
