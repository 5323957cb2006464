/*
 * Holds the post's audience, broadcast, price and preview censoring settings as a serializable
 * value. It compares and hashes by the same eight fields, so equal settings are interchangeable as
 * set members or map keys.
 */
package app.postscreen.listeners

import sg.galreno.klive.screen.postscreen.creatorOptions.CensorType
import java.io.Serializable

/**
 * Defaults are price 0, censor type MOSAIC, previewCensorInsensitive 20 and not edited, with both
 * file paths null. All fields are mutable, so changing one after the object is stored in a hash
 * set or used as a map key changes its hash.
 */
class CreatorOption(
    @JvmField var audienceOption: Int = 0,
    @JvmField var broadcastOption: Int = 0,
    @JvmField var price: Int = 0,

    @JvmField var previewCensorFilePath: String? = null,
    @JvmField var previewCensorOverlayFilePath: String? = null,
    @JvmField var previewCensorType: CensorType = CensorType.MOSAIC,

    @JvmField var previewCensorInsensitive: Int = 20,
    @JvmField var isEditedPreviewImaged: Boolean = false
) : Serializable {
    /**
     * Compares field by field and stops at the first difference; paths compare by string content,
     * and two null paths count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatorOption) return false

        if (audienceOption != other.audienceOption) return false
        if (broadcastOption != other.broadcastOption) return false
        if (price != other.price) return false
        if (previewCensorFilePath != other.previewCensorFilePath) return false
        if (previewCensorOverlayFilePath != other.previewCensorOverlayFilePath) return false
        if (previewCensorType != other.previewCensorType) return false
        if (previewCensorInsensitive != other.previewCensorInsensitive) return false
        if (isEditedPreviewImaged != other.isEditedPreviewImaged) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step; null paths add
     * 0 and the flag adds 1 or 0. For example, if only audienceOption is 1, the first three steps
     * give 31 * 31 = 961.
     */
    override fun hashCode(): Int {
        var result = audienceOption
        result = 31 * result + broadcastOption
        result = 31 * result + price
        result = 31 * result + (previewCensorFilePath?.hashCode() ?: 0)
        result = 31 * result + (previewCensorOverlayFilePath?.hashCode() ?: 0)
        result = 31 * result + previewCensorType.hashCode()
        result = 31 * result + previewCensorInsensitive
        result = 31 * result + (if (isEditedPreviewImaged) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CreatorOption(audienceOption=$audienceOption, broadcastOption=$broadcastOption, price=$price, previewCensorFilePath=$previewCensorFilePath, previewCensorOverlayFilePath=$previewCensorOverlayFilePath, previewCensorType=$previewCensorType, previewCensorInsensitive=$previewCensorInsensitive, isEditedPreviewImaged=$isEditedPreviewImaged)"
    }


}
