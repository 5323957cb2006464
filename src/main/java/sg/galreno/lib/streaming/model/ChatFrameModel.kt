/*
 * Holds chat frame styling settings that Gson fills from the JSON keys named in @SerializedName,
 * and lets them pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and with the same types. The
 * nullable imageType is sent with a presence int so that null survives the round trip.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatFrameModel(
    @SerializedName("chatFrameApp") var chatFrameUrl: String? = null,
    @SerializedName("chatFrameWeb") var webChatFrameUrl: String? = null,
    @SerializedName("chatFrameWebBorderThickness") var chatFrameWebBorderThickness: Int =0,
    @SerializedName("chatFrameAppBorderThickness") var chatFrameBorderThickness: Int =0,
    @SerializedName("entranceAnimation") var entranceAnimation: String? = null,
    @SerializedName("chatTextColor") var chatTextColor: String? = null,
    @SerializedName("chatBackgroundColor") var chatBackgroundColor: String? = null,
    @SerializedName("imageExtend") var imageExtend: String? = null,
    @SerializedName("imageType") var imageType: Int? = null,


    ) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order so that createFromParcel can read them back by
     * position. Adding, removing or reordering a field here without the same change there shifts
     * every later read.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(chatFrameUrl)
        out.writeString(webChatFrameUrl)
        out.writeInt(chatFrameWebBorderThickness)
        out.writeInt(chatFrameBorderThickness)
        out.writeString(entranceAnimation)
        out.writeString(chatTextColor)
        out.writeString(chatBackgroundColor)
        out.writeString(imageExtend)
        // Presence flag, followed by the value only when it is set
        imageType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: run {
            out.writeInt(0)
        }


    }

    companion object CREATOR : Parcelable.Creator<ChatFrameModel> {
        override fun createFromParcel(parcel: Parcel): ChatFrameModel = ChatFrameModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                // A 0 flag means imageType was null when written. For example, a flag of 1
                // followed by 5 gives imageType 5.
                null
            } else {
                parcel.readInt()
            }
        )

        override fun newArray(size: Int): Array<ChatFrameModel?> = arrayOfNulls(size)
    }
}
