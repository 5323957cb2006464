/*
 * Describes one VIP level and its privileges, parsed by Gson and passed through Android Parcels.
 * The write and read order must match: id, name, points, lock flag, privilege count, then each
 * privilege record.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable

import app.diff.ListItem

import com.google.gson.annotations.SerializedName

/**
 * A class to store Vip Level Model.
 */
data class VipLevelModel(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("points") var points: Int,
    @SerializedName("isLock") var isLock: Boolean = false,
    @SerializedName("privileges") var privileges: List<PrivilegeModel> = emptyList()
) : ListItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.name)
        out.writeInt(this.points)
        // The lock flag is stored as an int, 1 for true and 0 for false, and any nonzero value
        // reads back as true.
        out.writeInt(if (this.isLock) 1 else 0)
        out.writeInt(this.privileges.size)
        this.privileges.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VipLevelModel> = object : Parcelable.Creator<VipLevelModel> {
            // Reads the fields in write order; the name is asserted non-null, so a null string in
            // that slot throws.
            override fun createFromParcel(source: Parcel): VipLevelModel {
                return VipLevelModel(
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt() != 0,
                    MutableList(source.readInt()) {
                        PrivilegeModel.CREATOR.createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int): Array<VipLevelModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
