package sg.galreno.klive.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.Gender

/**
 * The "info" payload of a push notification: its type picks the screen HomeActivity opens, and
 * the other fields say which room, user or stream it is about.
 */
class NotificationPushModel(
    @SerializedName("type") var type: Int = 0,
    @SerializedName("roomId") var roomId: Int = 0,
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("userName") var username: String? = null,
    @SerializedName("displayName") var displayName: String? = null,
    @SerializedName("avatarUrl") var avatarUrl: String? = null,
    @SerializedName("gender") var gender: Gender = Gender.Secret,
    @SerializedName("slug") var slug: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(roomId)
        out.writeInt(userId)
        out.writeString(username)
        out.writeString(displayName)
        out.writeString(avatarUrl)
        out.writeString(gender.value)
        out.writeString(slug)
    }

    companion object CREATOR : Parcelable.Creator<NotificationPushModel> {
        override fun createFromParcel(parcel: Parcel) = NotificationPushModel(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(),
            parcel.readString(), parcel.readString(), Gender.fromValue(parcel.readString()),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<NotificationPushModel?> = arrayOfNulls(size)
    }
}
