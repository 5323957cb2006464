package sg.galreno.lib.streaming.data

import app.result.Result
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

/**
 * Earnings of talents and agencies: statistics, statements, transactions, balance and payouts.
 */
interface AnalyticsRepository {
    suspend fun getTalentEarningStatistics(request: StatisticsRequest): Flow<Result<List<StatisticModel>>>

    suspend fun getAgencyEarningStatistics(request: StatisticsRequest): Flow<Result<List<StatisticModel>>>

    suspend fun getStatements(request: StatementsRequest): Flow<Result<BaseDataPagingResponseModel<StatementModel>>>

    suspend fun getTransactionsByType(request: TransactionsRequest): Flow<Result<BaseDataPagingResponseModel<TransactionsModel>>>

    suspend fun getTransactionsByTalent(request: TransactionsRequest): Flow<Result<BaseDataPagingResponseModel<TransactionsModel>>>

    suspend fun getTransactionsByReferral(request: TransactionsRequest): Flow<Result<BaseDataPagingResponseModel<TransactionsModel>>>

    suspend fun getAccountBalance(): Flow<Result<AccountBalance>>

    suspend fun requestMassPayout(request: MassPayoutRequest): Flow<Result<MassPayoutResponse>>
}
