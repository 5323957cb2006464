/*
 * Privilege record that Gson fills from JSON and that passes between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class PrivilegeModel(
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("description")
    var description: String? = null,
    @field:SerializedName("image")
    var image: String = "",
    @field:SerializedName("detailImage")
    var detailImage: String = "",
    @field:SerializedName("orderIndex")
    var orderIndex: Int = 0
) : ListItem, Parcelable {
    companion object CREATOR : Parcelable.Creator<PrivilegeModel> {
        override fun createFromParcel(parcel: Parcel): PrivilegeModel {
            // Reads the fields in the order writeToParcel wrote them: name, description, image,
            // detailImage, orderIndex. Only description may come back null. The !! on the other
            // reads throws if a null string was written for that field.
            return PrivilegeModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PrivilegeModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
        out.writeString(image)
        out.writeString(detailImage)
        out.writeInt(orderIndex)
    }

}
