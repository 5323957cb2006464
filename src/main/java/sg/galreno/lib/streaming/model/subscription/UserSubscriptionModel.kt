package sg.galreno.lib.streaming.model.subscription

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON key is "package", a Kotlin keyword, so the property uses another name. It is nullable,
 * while bundles and promotions are always lists.
 */
data class UserSubscriptionModel(
    @JsonName("package") val packageModel: SubscriptionPackageModel?,
    val bundles: List<SubscriptionBundleModel>,
    val promotions: List<SubscriptionPromotionModel>
)
