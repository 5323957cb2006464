/*
 * Describes a gift sent in a stream's chat: who sent it, which gift and how many, its cost, the
 * receiver's gold totals and optional stream details, all read through Gson field names. The
 * sender fields go to ChatMessageModel with a fixed ackTimeout of 7, and the animation settings
 * are exposed through AnimatedMessage.
 */
package sg.galreno.lib.streaming.model.chat

import android.graphics.drawable.Drawable
import app.annotations.FieldMarker
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.StreamModel
import animation.AnimatedMessage

/**
 * Several JSON keys differ from the property names (giftImageLink to giftImage, giftFile to
 * giftFileUrl, receiverStars to receiverTotalGold), so a property can be renamed without changing
 * parsing, but each annotation string must match the incoming key.
 */
open class GiftMessageModel(
    senderUserId: Int,
    senderUserName: String,
    senderDisplayName: String,
    senderAvatar: String? = "",
    senderLevel: Int = 0,
    senderLevelVip: Int = 0,
    receiverLevel: Int? = 0,
    amount: Int? = 0,
    @SerializedName("giftId") var giftId: String,
    @SerializedName("giftName") var giftName: String? = null,
    @SerializedName("giftAnimationType")
    var giftAnimationType: Int = 0,
    @SerializedName("giftImageLink") var giftImage: String? = null,
    @SerializedName("giftFile") var giftFileUrl: String? = null,
    @SerializedName("costBean") var costBean: Int = 1,
    @SerializedName("goldPerGift") var goldPerGift: Int = 0,
    @SerializedName("receiverStars") var receiverTotalGold: Long = 0L,
    @SerializedName("receiverStarsFan") var receiverTotalGoldFromFans: Long = 0L,
    @SerializedName("isCompleted") var isCompleted: Boolean = false,
    @SerializedName("giftCount") var giftCount: Int = 1,
    @SerializedName("isGiftAnnouncement") var isGiftAnnouncement: Boolean = false,
    @SerializedName("streamInfo") var streamInfo: StreamModel? = null,
    @FieldMarker
    var giftDrawable: Drawable? = null
) : ChatMessageModel(
    senderUserId,
    senderUserName,
    senderDisplayName,
    senderAvatar,
    senderLevel = senderLevel,
    senderLevelVip = senderLevelVip,
    receiverLevel = receiverLevel,
    amount = amount,
    ackTimeout = 7
), AnimatedMessage {

    /**
     * Hands the stored giftAnimationType straight to AnimatedMessage callers; it defaults to 0.
     */
    override fun animationType() = giftAnimationType

    /**
     * A null giftFileUrl becomes an empty string, so callers never receive null.
     */
    override fun animationUrl() = giftFileUrl.orEmpty()
}
