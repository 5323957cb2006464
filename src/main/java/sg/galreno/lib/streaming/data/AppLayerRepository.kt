package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.AppConfigModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.PosterModel
import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.mainpage.MainPageDataModel

/**
 * The app-level calls: start-up data, home page, settings, daily missions and KDeals.
 */
interface AppLayerRepository {
    suspend fun getCountries(): Flow<Result<List<Country>>>

    suspend fun getAppConfigs(): Flow<Result<AppConfigModel>>

    suspend fun getPosters(): Flow<Result<List<PosterModel>>>

    suspend fun getHomePageData(blockIndex: Int): Flow<Result<MainPageDataModel>>

    suspend fun updateLanguage(languageCode: Int): Flow<Result<Boolean>>

    suspend fun claimDailyMission(missionId: Int, stage: Int): Flow<Result<Boolean>>

    suspend fun getTelvoTraProductsBySeller(userId: Int): Flow<Result<List<TelvoTraProductModel>>>

    suspend fun purchaseTelvoTra(telvotraId: Int, streamId: Int): Flow<Result<TelvoTraPurchaseResponseModel>>

    suspend fun checkTelvoTraPDPA(orderNumber: String): Flow<Result<TelvoTraPDPAContentModel>>

    suspend fun updateTelvoTraPDPA(orderNumber: String): Flow<Result<Boolean>>

    suspend fun updateTelvoTraPhone(phonePrefix: String, phone: String): Flow<Result<Boolean>>
}
