/*
 * Maps each in-app purchase, subscription, promotion, bundle and tipping operation of
 * IAPRepository onto exactly one BeLiveSDKApi call. Request objects pass through unchanged. Every
 * method hands a suspending lambda to safeApiCall from BaseRepository and returns the
 * Flow<Result<...>> that call builds, so the caller collects that flow to read the Result. The
 * ioDispatcher argument defaults to Dispatchers.IO and goes only to the BaseRepository
 * constructor. The class keeps no state besides client, so it imposes no order on its calls.
 */
package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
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
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionCreationRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionDeleteRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleCreationRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleDeleteRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel

/**
 * Wraps each call in safeApiCall over BeLiveSDKApi.
 */
class DefaultIAPRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), IAPRepository {
    /**
     * Asks for the top-up list with no arguments. topups below issues the very same client call,
     * so both give identical results for the same server state.
     */
    override suspend fun getTopupList(): Flow<Result<TopupListResponseModel>> =
        safeApiCall { client.getTopupList() }

    /**
     * Second entry point to the same top-up request; changing one of the two without the other
     * would make them diverge.
     */
    override suspend fun topups(): Flow<Result<TopupListResponseModel>> =
        safeApiCall { client.getTopupList() }

    /**
     * Sends the verification request as given. Like trackingIAPFlow below, it is typed to return
     * the top-up list model rather than a verification-specific one.
     */
    override suspend fun verifyIAPPurchase(request: VerifyIAPRequestModel): Flow<Result<TopupListResponseModel>> =
        safeApiCall { client.verifyIAPPurchase(request) }

    override suspend fun trackingIAPFlow(request: TrackingIAPRequestModel): Flow<Result<TopupListResponseModel>> =
        safeApiCall { client.trackingIAPFlow(request) }

    override suspend fun getBankActiveStatus(): Flow<Result<BankAccountVerificationStatus>> =
        safeApiCall { client.getBankActiveStatus() }

    /**
     * The UserIdRequest selects whose subscription is fetched; the repository passes it on without
     * checking it.
     */
    override suspend fun getUserSubscriptionModel(request: UserIdRequest): Flow<Result<UserSubscriptionModel>> =
        safeApiCall { client.getUserSubscriptionModel(request) }

    /**
     * Both subscribe and unsubscribe return only a Boolean from the server inside the Result.
     */
    override suspend fun subscribe(request: SubscribeRequest): Flow<Result<Boolean>> =
        safeApiCall { client.subscribe(request) }

    override suspend fun unsubscribe(request: UnsubscribeRequest): Flow<Result<Boolean>> =
        safeApiCall { client.unsubscribe(request) }

    /**
     * getSubscribers and getSubscribed share BasePagingRequestModel and the paged SubscribeModel
     * response; they differ only in the client endpoint they call.
     */
    override suspend fun getSubscribers(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<SubscribeModel>>> =
        safeApiCall { client.getSubscribers(request) }

    override suspend fun getSubscribed(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<SubscribeModel>>> =
        safeApiCall { client.getSubscribed(request) }

    /**
     * Promotions and bundles each have a list, create and delete trio. Create returns the created
     * model, while delete returns only a Boolean.
     */
    override suspend fun getSubscriptionPromotions(): Flow<Result<List<SubscriptionPromotionModel>>> =
        safeApiCall { client.getSubscriptionPromotions() }

    override suspend fun createSubscriptionPromotion(request: SubscriptionPromotionCreationRequest): Flow<Result<SubscriptionPromotionModel>> =
        safeApiCall { client.createSubscriptionPromotion(request) }

    override suspend fun deleteSubscriptionPromotion(request: SubscriptionPromotionDeleteRequest): Flow<Result<Boolean>> =
        safeApiCall { client.deleteSubscriptionPromotion(request) }

    override suspend fun getSubscriptionBundles(): Flow<Result<List<SubscriptionBundleModel>>> =
        safeApiCall { client.getSubscriptionBundles() }

    override suspend fun createSubscriptionBundle(request: SubscriptionBundleCreationRequest): Flow<Result<SubscriptionBundleModel>> =
        safeApiCall { client.createSubscriptionBundle(request) }

    override suspend fun deleteSubscriptionBundle(request: SubscriptionBundleDeleteRequest): Flow<Result<Boolean>> =
        safeApiCall { client.deleteSubscriptionBundle(request) }

    /**
     * Uses fully qualified model names because these types are not imported at the top of the
     * file.
     */
    override suspend fun updateSubscriptionPackage(request: sg.galreno.lib.streaming.model.subscription.SubscriptionPackageRequest): Flow<Result<sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel>> =
        safeApiCall { client.updateSubscriptionPackage(request) }

    /**
     * Tipping returns a ChatHistory value rather than a payment model.
     */
    override suspend fun createTipping(request: sg.galreno.lib.streaming.model.request.CreateTippingRequestModel): Flow<Result<sg.galreno.lib.streaming.model.request.ChatHistory>> =
        safeApiCall { client.createTipping(request) }
}
