/*
 * Gson maps the JSON key "package" onto packageModel, which may be null, beside bundle and
 * promotion lists.
 */
package sg.galreno.lib.streaming.model.subscription

import com.google.gson.annotations.SerializedName

data class UserSubscriptionModel(
    @SerializedName("package") val packageModel: SubscriptionPackageModel?,
    val bundles: List<SubscriptionBundleModel>,
    val promotions: List<SubscriptionPromotionModel>
)
