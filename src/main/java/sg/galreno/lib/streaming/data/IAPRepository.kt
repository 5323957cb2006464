/*
 * Declares the purchase and subscription calls, each a suspend function returning a Flow of
 * Result. The top-up list, verify and tracking calls all resolve to the same
 * TopupListResponseModel, so a verify or tracking call hands back that top-up shape rather than a
 * receipt type of its own. Subscription management has four parts: per-user status, subscribe and
 * unsubscribe toggles, two paged lists, and matching get, create and delete calls for promotions
 * and bundles.
 */
package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.subscription.BankAccountVerificationStatus
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.subscription.SubscribeModel
import sg.galreno.lib.streaming.model.subscription.SubscribeRequest
import sg.galreno.lib.streaming.model.TopupListResponseModel
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel
import sg.galreno.lib.streaming.model.subscription.UnsubscribeRequest
import sg.galreno.lib.streaming.model.subscription.UserIdRequest
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel
import sg.galreno.lib.streaming.model.VerifyIAPRequestModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionCreationRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionDeleteRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleCreationRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleDeleteRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel

/**
 * In-app purchases and subscriptions: top-up packages, purchase verification, subscribing to creators.
 */
interface IAPRepository {
    suspend fun getTopupList(): Flow<Result<TopupListResponseModel>>

    /**
     * Same signature and result type as getTopupList, with no parameter that tells the two apart.
     */
    suspend fun topups(): Flow<Result<TopupListResponseModel>>

    suspend fun verifyIAPPurchase(request: VerifyIAPRequestModel): Flow<Result<TopupListResponseModel>>

    suspend fun trackingIAPFlow(request: TrackingIAPRequestModel): Flow<Result<TopupListResponseModel>>

    suspend fun getBankActiveStatus(): Flow<Result<BankAccountVerificationStatus>>

    /**
     * The subscription state is looked up by the user id carried in the request.
     */
    suspend fun getUserSubscriptionModel(request: UserIdRequest): Flow<Result<UserSubscriptionModel>>

    /**
     * Subscribe and unsubscribe yield only a Boolean, so a caller that needs the new subscription
     * model has to fetch it again through getUserSubscriptionModel.
     */
    suspend fun subscribe(request: SubscribeRequest): Flow<Result<Boolean>>

    suspend fun unsubscribe(request: UnsubscribeRequest): Flow<Result<Boolean>>

    /**
     * Subscribers and subscribed use the same request and page types, so the two calls differ only
     * in which method is called.
     */
    suspend fun getSubscribers(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<SubscribeModel>>>

    suspend fun getSubscribed(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<SubscribeModel>>>

    suspend fun getSubscriptionPromotions(): Flow<Result<List<SubscriptionPromotionModel>>>

    /**
     * Create returns the stored model, while delete reports only a Boolean; the bundle calls below
     * follow the same pattern.
     */
    suspend fun createSubscriptionPromotion(request: SubscriptionPromotionCreationRequest): Flow<Result<SubscriptionPromotionModel>>

    suspend fun deleteSubscriptionPromotion(request: SubscriptionPromotionDeleteRequest): Flow<Result<Boolean>>

    suspend fun getSubscriptionBundles(): Flow<Result<List<SubscriptionBundleModel>>>

    suspend fun createSubscriptionBundle(request: SubscriptionBundleCreationRequest): Flow<Result<SubscriptionBundleModel>>

    suspend fun deleteSubscriptionBundle(request: SubscriptionBundleDeleteRequest): Flow<Result<Boolean>>

    suspend fun updateSubscriptionPackage(request: sg.galreno.lib.streaming.model.subscription.SubscriptionPackageRequest): Flow<Result<sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel>>

    /**
     * Tipping returns a ChatHistory from the request package rather than a payment result.
     */
    suspend fun createTipping(request: sg.galreno.lib.streaming.model.request.CreateTippingRequestModel): Flow<Result<sg.galreno.lib.streaming.model.request.ChatHistory>>
}
