package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.data.checkTelvoTraPDPA as checkTelvoTraPDPACall
import sg.galreno.lib.streaming.data.claimDailyMission as claimDailyMissionCall
import sg.galreno.lib.streaming.data.getHomePageData as getHomePageDataCall
import sg.galreno.lib.streaming.data.getTelvoTraProductsBySeller as getTelvoTraProductsBySellerCall
import sg.galreno.lib.streaming.data.purchaseTelvoTra as purchaseTelvoTraCall
import sg.galreno.lib.streaming.data.updateLanguage as updateLanguageCall
import sg.galreno.lib.streaming.data.updateTelvoTraPDPA as updateTelvoTraPDPACall
import sg.galreno.lib.streaming.data.updateTelvoTraPhone as updateTelvoTraPhoneCall
import sg.galreno.lib.streaming.model.AppConfigModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.PosterModel
import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.mainpage.MainPageDataModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Wraps each API call in safeApiCall; the calls that build a request body are the extension
 * functions beside this file.
 */
class DefaultAppLayerRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), AppLayerRepository {

    override suspend fun getCountries(): Flow<Result<List<Country>>> = safeApiCall { client.getCountries() }

    override suspend fun getAppConfigs(): Flow<Result<AppConfigModel>> = safeApiCall { client.getAppConfigs() }

    override suspend fun getPosters(): Flow<Result<List<PosterModel>>> = safeApiCall { client.getPosters() }

    override suspend fun getHomePageData(blockIndex: Int): Flow<Result<MainPageDataModel>> =
        safeApiCall { getHomePageDataCall(blockIndex) }

    override suspend fun updateLanguage(languageCode: Int): Flow<Result<Boolean>> =
        safeApiCall { updateLanguageCall(languageCode) }

    override suspend fun claimDailyMission(missionId: Int, stage: Int): Flow<Result<Boolean>> =
        safeApiCall { claimDailyMissionCall(missionId, stage) }

    override suspend fun getTelvoTraProductsBySeller(userId: Int): Flow<Result<List<TelvoTraProductModel>>> =
        safeApiCall { getTelvoTraProductsBySellerCall(userId) }

    override suspend fun purchaseTelvoTra(telvotraId: Int, streamId: Int): Flow<Result<TelvoTraPurchaseResponseModel>> =
        safeApiCall { purchaseTelvoTraCall(telvotraId, streamId) }

    override suspend fun checkTelvoTraPDPA(orderNumber: String): Flow<Result<TelvoTraPDPAContentModel>> =
        safeApiCall { checkTelvoTraPDPACall(orderNumber) }

    override suspend fun updateTelvoTraPDPA(orderNumber: String): Flow<Result<Boolean>> =
        safeApiCall { updateTelvoTraPDPACall(orderNumber) }

    override suspend fun updateTelvoTraPhone(phonePrefix: String, phone: String): Flow<Result<Boolean>> =
        safeApiCall { updateTelvoTraPhoneCall(phonePrefix, phone) }
}
