package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.analytics.AccountBalance
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.analytics.MassPayoutRequest
import sg.galreno.lib.streaming.model.analytics.MassPayoutResponse
import sg.galreno.lib.streaming.model.analytics.StatementModel
import sg.galreno.lib.streaming.model.analytics.StatementsRequest
import sg.galreno.lib.streaming.model.analytics.StatisticModel
import sg.galreno.lib.streaming.model.analytics.StatisticsRequest
import sg.galreno.lib.streaming.model.analytics.TransactionsModel
import sg.galreno.lib.streaming.model.analytics.TransactionsRequest
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Wraps each call in safeApiCall over BeLiveSDKApi.
 */
class DefaultAnalyticsRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), AnalyticsRepository {
    override suspend fun getTalentEarningStatistics(request: StatisticsRequest): Flow<Result<List<StatisticModel>>> =
        safeApiCall { client.getTalentEarningStatistics(request) }

    override suspend fun getAgencyEarningStatistics(request: StatisticsRequest): Flow<Result<List<StatisticModel>>> =
        safeApiCall { client.getAgencyEarningStatistics(request) }

    override suspend fun getStatements(request: StatementsRequest): Flow<Result<BaseDataPagingResponseModel<StatementModel>>> =
        safeApiCall { client.getStatements(request) }

    override suspend fun getTransactionsByType(request: TransactionsRequest): Flow<Result<BaseDataPagingResponseModel<TransactionsModel>>> =
        safeApiCall { client.getTransactionsByType(request) }

    override suspend fun getTransactionsByTalent(request: TransactionsRequest): Flow<Result<BaseDataPagingResponseModel<TransactionsModel>>> =
        safeApiCall { client.getTransactionsByTalent(request) }

    override suspend fun getTransactionsByReferral(request: TransactionsRequest): Flow<Result<BaseDataPagingResponseModel<TransactionsModel>>> =
        safeApiCall { client.getTransactionsByReferral(request) }

    override suspend fun getAccountBalance(): Flow<Result<AccountBalance>> =
        safeApiCall { client.getAccountBalance() }

    override suspend fun requestMassPayout(request: MassPayoutRequest): Flow<Result<MassPayoutResponse>> =
        safeApiCall { client.requestMassPayout(request) }
}
