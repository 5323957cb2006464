/*
 * Product record that Gson decodes from JSON and that passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same eleven fields in the
 * same order. The button state is read from the "state" key as "0" or "1". In a parcel it travels
 * as its ordinal, and fromOrdinal turns it back.
 */
package sg.galreno.lib.streaming.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.knockknock.live.R
import com.google.gson.annotations.SerializedName

data class ProductModel(
    @field:SerializedName("promoCode")
    var promoCode: String,
    @field:SerializedName("price")
    var price: Float,
    @field:SerializedName("imageUrl")
    var imageUrl: String,
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("url")
    var webLink: String,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("promotionPrice")
    var promotionPrice: Float,
    @field:SerializedName("label")
    var label: Int,
    @field:SerializedName("orderIndex")
    var orderIndex: Int,
    @field:SerializedName("state")
    var buttonLabelSate: ButtonLabelStates = ButtonLabelStates.BUY_NOW,
    val currency: String = "SGD"
): Parcelable {
    /**
     * Copies each mutable field of product into this instance in place, except id, which keeps its
     * value. currency is a val, so it also stays as it was.
     */
    fun clone(product: ProductModel) {
        name = product.name
        imageUrl = product.imageUrl
        price = product.price
        webLink = product.webLink
        promotionPrice = product.promotionPrice
        promoCode = product.promoCode
        label = product.label
        orderIndex = product.orderIndex
        buttonLabelSate = product.buttonLabelSate
    }

    companion object CREATOR : Parcelable.Creator<ProductModel> {
        override fun createFromParcel(parcel: Parcel): ProductModel {
            return ProductModel(parcel)
        }

        override fun newArray(size: Int): Array<ProductModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        dest.writeFloat(price)
        dest.writeString(imageUrl)
        dest.writeInt(id)
        dest.writeString(webLink)
        dest.writeString(name)
        dest.writeFloat(promotionPrice)
        dest.writeInt(label)
        dest.writeInt(orderIndex)
        // The enum is stored as its ordinal, for example SOLD_OUT as 1. Reordering the constants
        // would change what existing parcels read back.
        dest.writeInt(buttonLabelSate.ordinal)
        dest.writeString(currency)
    }

    /**
     * Mirrors writeToParcel field by field. Each !! throws if that string was written as null, and
     * fromOrdinal throws on an unknown state number.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        ButtonLabelStates.fromOrdinal(parcel.readInt()),
        parcel.readString()!!
    )

    /** What a save of a product in the list editor has come to. */
    sealed class SaveCall {
        object SaveCallStart : SaveCall()
        class SaveCallError(val exception: Throwable?) : SaveCall()
        class SaveCallResult(val product: ProductModel) : SaveCall()
    }

    enum class ButtonLabelStates {
        /**
         * Gson matches the JSON value "0" to BUY_NOW and "1" to SOLD_OUT through these names, not
         * through the ordinal.
         */
        @SerializedName("0")
        BUY_NOW,
        @SerializedName("1")
        SOLD_OUT;

        /**
         * Looks up localized text in the app's string resources, which is why a Context is
         * required.
         */
        fun getButtonLabel(context: Context): String {
            return when (this) {
                BUY_NOW -> context.getString(R.string.bls_label_buy_now)
                SOLD_OUT -> context.getString(R.string.bls_label_sold_out)
            }
        }

        companion object {
            /**
             * Maps 0 to BUY_NOW and 1 to SOLD_OUT. Any other value, such as 2 or -1, throws
             * IllegalArgumentException.
             */
            fun fromOrdinal(value: Int): ButtonLabelStates {
                return when (value) {
                    BUY_NOW.ordinal -> BUY_NOW
                    SOLD_OUT.ordinal -> SOLD_OUT
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }
}
