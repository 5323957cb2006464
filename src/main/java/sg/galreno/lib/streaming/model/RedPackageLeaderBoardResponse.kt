/*
 * The leader board result, read from JSON by Gson and passed between screens through a
 * hand-written Parcelable. Only part of it crosses the parcel: the sender's id and names, the
 * packet's id, amountBean and message, and every receiver field. Any other RedPackageModel field,
 * such as sendType or timeCountDown, comes back as its default after the trip.
 */
package sg.galreno.lib.streaming.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The result of a red package: who sent it, the packet, and the receivers ranked by amount. It is
 * handed to the leader board dialog as a Parcelable argument.
 */
data class RedPackageLeaderBoardResponse(
    @SerializedName("sender") val sender: RedPackageSender = RedPackageSender(),
    @SerializedName("redPacketSend") val redPacketSend: RedPackageModel = RedPackageModel(),
    @SerializedName("receivers") val receivers: List<Receiver> = emptyList(),
) : Parcelable {

    /** One receiver of the packet, ranked from 1. */
    data class Receiver(
        @SerializedName("rank") val rank: Int = 0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("displayName") val displayName: String? = null,
        @SerializedName("userImageLink") val userImageLink: String? = null,
        @SerializedName("amountBean") val amountBean: Int = 0,
    )

    /**
     * The write order is a contract with createFromParcel, which reads positionally. Adding,
     * dropping or reordering a write here without the same change there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sender.userId)
        parcel.writeString(sender.userName)
        parcel.writeString(sender.displayName)
        parcel.writeInt(redPacketSend.id)
        parcel.writeInt(redPacketSend.amountBean)
        parcel.writeString(redPacketSend.message)
        /**
         * The count goes first so the reader knows how many records follow. For example, 3
         * receivers write the int 3 followed by 15 values, 5 per receiver.
         */
        parcel.writeInt(receivers.size)
        receivers.forEach {
            parcel.writeInt(it.rank)
            parcel.writeInt(it.userId)
            parcel.writeString(it.displayName)
            parcel.writeString(it.userImageLink)
            parcel.writeInt(it.amountBean)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which a Kotlin companion
     * object with that name provides.
     */
    companion object CREATOR : Parcelable.Creator<RedPackageLeaderBoardResponse> {
        /**
         * Kotlin evaluates arguments left to right, so the reads run in exactly the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = RedPackageLeaderBoardResponse(
            RedPackageSender(parcel.readInt(), parcel.readString(), parcel.readString()),
            RedPackageModel(id = parcel.readInt(), amountBean = parcel.readInt(), message = parcel.readString()),
            List(parcel.readInt()) {
                // The positional arguments follow Receiver's parameter order (rank, userId,
                // displayName, userImageLink, amountBean), which matches the write order.
                Receiver(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt())
            }
        )

        override fun newArray(size: Int): Array<RedPackageLeaderBoardResponse?> = arrayOfNulls(size)
    }
}
