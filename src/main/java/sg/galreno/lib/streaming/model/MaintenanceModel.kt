/*
 * Holds the maintenance_mode, message and time values that Gson maps from JSON, and moves them
 * across a Parcel.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Each property initializer reads from the parcel, so the declaration order sets the read order
 * (one int, then two strings), and writeToParcel must write in that same order.
 */
class MaintenanceModel(parcel: Parcel) : Parcelable {
    @SerializedName("maintenance_mode")
    var mode: Int = parcel.readInt()

    @SerializedName("message")
    var message: String? = parcel.readString()

    @SerializedName("time")
    var time: String? = parcel.readString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(mode)
        parcel?.writeString(message)
        parcel?.writeString(time)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MaintenanceModel> {
        override fun createFromParcel(parcel: Parcel): MaintenanceModel {
            return MaintenanceModel(parcel)
        }

        override fun newArray(size: Int): Array<MaintenanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
