/*
 * Holds one gift entry as Gson builds it from JSON, where SerializedName keys and their alternates
 * let differently named server fields fill the same property. Nested enums map numeric JSON
 * strings to constants, and their fromOrdinal helpers turn integers back into constants by
 * position. The Parcel constructor and writeToParcel copy a subset of fields in one fixed order.
 * Any field outside that subset returns to its default after a parcel round trip.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class GiftItemModel() : ListItem, Parcelable {

    @SerializedName("currentLevel")
    var currentLevel: Int = 0

    var giftCategoryPosition = 0

    @SerializedName("giftJackpotReceivedUserDisplayName")
    var giftJackpotReceivedUserDisplayName: String? = null

    @SerializedName("giftJackpotReceivedUserId")
    var giftJackpotReceivedUserId: String? = null

    @SerializedName("giftJackpotReceivedUserImage")
    var giftJackpotReceivedUserImage: String? = null

    @SerializedName("giftJackpotSendUserDisplayName")
    var giftJackpotSendUserDisplayName: String? = null

    @SerializedName("giftJackpotSendUserId")
    var giftJackpotSendUserId: String? = null

    @SerializedName("giftJackpotSendUserUserImage")
    var giftJackpotSendUserUserImage: String? = null

    @SerializedName("nextGiftId")
    var nextGiftId: Int = 0

    @SerializedName("receiveGold")
    var receiveGold: Int = 0

    @SerializedName("isGiftJackpot")
    var isGiftJackpot: Boolean = false

    @SerializedName("isLock")
    var isLock: Boolean = false

    @SerializedName("minAmountBean")
    var minAmountBean: Int = 0

    /**
     * Gson fills this from either key, so both spellings from the server end up in one property.
     */
    @SerializedName(value = "receivePkPoint", alternate = ["receiverPkPoint"])
    var receivePkPoint: Int = 0

    @SerializedName("message")
    var message: String? = null

    @SerializedName("timeCountDown")
    var timeCountDown: Int = 0

    @SerializedName("orderIndex")
    var orderIndex: Int = 0

    @SerializedName("categoryName")
    var categoryName: String = ""

    @SerializedName("giftDescription")
    var giftDescription: String? = null

    @SerializedName("giftImage")
    var giftImage: String = ""

    @SerializedName("giftType")
    var giftType: GiftType = GiftType.PAY_GIFT

    @SerializedName("numberBeanType")
    var numberBeanType: BeanType = BeanType.FIXED

    @SerializedName("sendType")
    var sendType: SendType = SendType.LOCAL

    @SerializedName("categoryId")
    var categoryId: Int = 0

    @SerializedName(value = "giftId", alternate = ["id"])
    var giftId: Int = 0

    @SerializedName(value = "giftName", alternate = ["name"])
    var giftName: String? = null

    @SerializedName("giftAnimationType")
    var giftAnimationType: Int = 0

    @SerializedName("giftFile")
    var giftFileUrl: String? = null

    /**
     * Filled from the JSON key amount; updateAmount later overwrites it directly.
     */
    @SerializedName("amount")
    var freeGiftAmountLeft: Int = 0

    @SerializedName(value = "costBean", alternate = ["amountBean"])
    var costBean: Int = 0

    @SerializedName("costGold")
    var costGold: Int = 0

    @SerializedName("senderLevel")
    var senderLevel: Int = 0

    @SerializedName("receiverLevel")
    var receiverLevel: Int = 0

    var isCompleted = false
    var giftCount = 0
    var giftColor = 0

    var isChoose = false

    /**
     * True only for animation types 0, 1 and 2; any other value, including a negative one, gives
     * false.
     */
    fun isAvailableGift(): Boolean {
        return giftAnimationType == 0 || giftAnimationType == 1 || giftAnimationType == 2
    }

    fun updateAmount(newAmount: Int) {
        freeGiftAmountLeft = newAmount
    }

    enum class GiftType {
        /**
         * Gson matches these JSON strings, not constant names; each string here equals its
         * constant's ordinal, 0 to 5.
         */
        @SerializedName("0") PAY_GIFT,
        @SerializedName("1") FREE_GIFT,
        @SerializedName("2") SVGA_GIFT,
        @SerializedName("3") SURPRISE_GIFT,
        @SerializedName("4") RED_PACKAGE,
        @SerializedName("5") LUCKY_BAG;

        companion object {
            // The matched type is returned to the caller.
            @JvmStatic
            fun fromOrdinal(ordinal: Int): GiftType {
                // Ordinals 0 to 4 map to their own constants, and any other value falls to
                // RED_PACKAGE, so fromOrdinal(5) returns RED_PACKAGE rather than LUCKY_BAG.
                return when (ordinal) {
                    PAY_GIFT.ordinal -> PAY_GIFT
                    FREE_GIFT.ordinal -> FREE_GIFT
                    SVGA_GIFT.ordinal -> SVGA_GIFT
                    SURPRISE_GIFT.ordinal -> SURPRISE_GIFT
                    RED_PACKAGE.ordinal -> RED_PACKAGE
                    else -> RED_PACKAGE
                }
            }
        }

        fun isFreeGift(): Boolean {
            return this === FREE_GIFT
        }

        fun isPayGift(): Boolean {
            return this === PAY_GIFT
        }

        fun isSurpriseGift(): Boolean {
            return this === SURPRISE_GIFT
        }
    }

    enum class BeanType {
        /**
         * The JSON values 1 and 2 differ from the ordinals 0 and 1, so fromOrdinal(1) returns
         * CUSTOM, not the constant serialized as 1.
         */
        @SerializedName("1")
        FIXED,

        @SerializedName("2")
        CUSTOM;

        companion object {
            /**
             * Scans values() in order and returns null for any ordinal outside 0 to 1.
             */
            fun fromOrdinal(ordinal: Int): BeanType? {
                for (type in values()) {
                    if (type.ordinal == ordinal) {
                        return type
                    }
                }
                return null
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods at the same position; null strings for categoryName and giftImage
     * become empty.
     */
    constructor(parcel: Parcel) : this() {
        categoryId = parcel.readInt()
        categoryName = parcel.readString() ?: ""
        giftId = parcel.readInt()
        giftImage = parcel.readString() ?: ""
        giftName = parcel.readString()
        giftAnimationType = parcel.readInt()
        giftFileUrl = parcel.readString()
        freeGiftAmountLeft = parcel.readInt()
        costBean = parcel.readInt()
        costGold = parcel.readInt()
        senderLevel = parcel.readInt()
        receiverLevel = parcel.readInt()
        // Booleans travel as a byte, and any nonzero byte reads back as true.
        isCompleted = parcel.readByte() != 0.toByte()
        giftCount = parcel.readInt()
        giftColor = parcel.readInt()
        isChoose = parcel.readByte() != 0.toByte()
    }

    /**
     * Jackpot data, giftType, message and the other unlisted fields are not written, so they come
     * back with defaults after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeInt(giftId)
        parcel.writeString(giftImage)
        parcel.writeString(giftName)
        parcel.writeInt(giftAnimationType)
        parcel.writeString(giftFileUrl)
        parcel.writeInt(freeGiftAmountLeft)
        parcel.writeInt(costBean)
        parcel.writeInt(costGold)
        parcel.writeInt(senderLevel)
        parcel.writeInt(receiverLevel)
        parcel.writeByte(if (isCompleted) 1 else 0)
        parcel.writeInt(giftCount)
        parcel.writeInt(giftColor)
        parcel.writeByte(if (isChoose) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery can find it as the static
     * creator field.
     */
    companion object CREATOR : Parcelable.Creator<GiftItemModel> {
        override fun createFromParcel(parcel: Parcel): GiftItemModel {
            return GiftItemModel(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<GiftItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
