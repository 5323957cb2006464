/*
 * Holds one purchased product record whose properties Gson fills from the JSON keys named in each
 * annotation, and which can be shown as a list item or passed between Android components as a
 * Parcelable. Every property has a default, so Kotlin also provides a no-argument constructor. To
 * parcel it, writeToParcel writes the fields in a fixed order and CREATOR rebuilds the object
 * through the Parcel constructor, which reads them back in that same order.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName as b_2

data class TelvoTraPurchasedProductModel(
    @b_2("id")var id:Int=0,
    @b_2("orderNumber")var orderNumber:String="",
    @b_2("redeemStatus")var redeemStatus:Int=0,
    @b_2("name")var name:String="",
    @b_2("description")var description:String="",
    @b_2("type")var type:String="",
    @b_2("startDate")var startDate:String="",
    @b_2("endDate")var endDate:String="",
    @b_2("daysExpired")var daysExpired:Int=0,
    @b_2("price")var price:Long=0L,
    @b_2("currency")var currency:String="",
    @b_2("image1")var image1:String="",
    @b_2("image2")var image2:String="",
    @b_2("image3")var image3:String="",
    @b_2("image4")var image4:String="",
    @b_2("image5")var image5:String="",
    @b_2("tnCFile")var tnCFile:String="",
    @b_2("diamonds")var diamonds:Long=0L,
    @b_2("knocks")var knocks:Long=0L
):ListItem, Parcelable{
    /**
     * Reads values in exactly the order writeToParcel writes them, and a null string becomes an
     * empty one. Adding or reordering a field means changing both methods at the same position, or
     * later values will be read into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readLong(),
        parcel.readLong(),
        ) {
    }

    /**
     * Writes an Int, a String, an Int, five Strings, an Int, a Long, seven Strings and then two
     * Longs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(orderNumber)
        parcel.writeInt(redeemStatus)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeInt(daysExpired)
        parcel.writeLong(price)
        parcel.writeString(currency)
        parcel.writeString(image1)
        parcel.writeString(image2)
        parcel.writeString(image3)
        parcel.writeString(image4)
        parcel.writeString(image5)
        parcel.writeString(tnCFile)
        parcel.writeLong(diamonds)
        parcel.writeLong(knocks)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static field by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TelvoTraPurchasedProductModel> {
        override fun createFromParcel(parcel: Parcel): TelvoTraPurchasedProductModel {
            return TelvoTraPurchasedProductModel(parcel)
        }

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<TelvoTraPurchasedProductModel?> {
            return arrayOfNulls(size)
        }
    }


}
