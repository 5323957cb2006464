/*
 * Wraps suspend network calls in flows of Result values. Each flow emits Loading, then one Success
 * or GenericError, and exceptions thrown by the call are turned into a final Idle or GenericError
 * in catch and then logged. safeApiCall unwraps a BaseResponseModel envelope and posts some error
 * codes to a shared global session-error producer. safeApiCallWithoutBaseResponse uses the raw
 * value with no envelope. Both run the call on the given dispatcher through flowOn.
 */
package sg.galreno.lib.streaming.data

import app.util.media.GlobalEventProducer
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.log
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import app.result.Result
import app.result.SessionError
import retrofit2.HttpException
import sg.galreno.lib.streaming.model.BaseResponseModel

abstract class BaseRepository(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KoinComponent {
    /**
     * Resolved from Koin on first post only; NONE mode does no locking around this first
     * resolution.
     */
    private val singleGlobalEventProducer by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<GlobalEventProducer<SessionError>>(named("singleGlobalEventProducer"))
    }

    /**
     * Returns the HTTP status message held by the exception; the response error body is not read
     * here.
     */
    private fun convertErrorBody(throwable: HttpException): String? {
        return throwable.message()
    }

    suspend fun <E, T : BaseResponseModel<E>> safeApiCall(
        ioDispatcher: CoroutineDispatcher = this.ioDispatcher,
        ignoreMultipleLoginError: Boolean = false,
        apiCall: suspend () -> T
    ): Flow<Result<E>> {
        return flow {
            emit(Result.Loading)
            val response = apiCall.invoke()

            emit(
                if (response.code == 1) {
                    response.data?.let {
                        Result.Success(it)
                    } ?: Result.GenericError(-99, null)
                } else {
                    // globally capture common error codes
                    when (response.code) {
                        // Only 603, 1099 and 1341 post a global session error; every non-1 code,
                        // these included, still ends in the GenericError below.
                        603 -> {
                            singleGlobalEventProducer.post(SessionError.BANNED)
                        }
                        1099 -> {
                            singleGlobalEventProducer.post(SessionError.DEVICE_BANNED)
                        }
                        1341 -> {
                            // Callers that expect a multiple-login reply can pass
                            // ignoreMultipleLoginError to keep the global event quiet while still
                            // getting the error result.
                            if (!ignoreMultipleLoginError)
                                singleGlobalEventProducer.post(SessionError.MULTIPLE_LOGIN)
                        }
                    }

                    // Message fallback order: first codeDetails message, then the envelope
                    // message, then the fixed text.
                    Result.GenericError(
                        response.code,
                        response.codeDetails?.firstOrNull()?.message ?: response.message
                        ?: "Oops! something went wrong."
                    )
                }
            )
        }.catch { throwable ->
            emit(
                when (throwable) {
                    is IOException -> {
                        // Network I/O failures emit Idle rather than an error, so no error code or
                        // message reaches the collector.
                        Result.Idle
                    }
                    is HttpException -> {
                        val code = throwable.code()
                        // A 401 also posts REFRESH_ACCESS_TOKEN_FAILED before the error is
                        // emitted.
                        if (code == 401)
                            singleGlobalEventProducer.post(SessionError.REFRESH_ACCESS_TOKEN_FAILED)
                        Result.GenericError(
                            code,
                            convertErrorBody(throwable)
                        )
                    }
                    else -> {
                        Result.GenericError(null, null)
                    }
                }
            )
            // Logged after the replacement value is emitted.
            throwable.log()
        }.flowOn(ioDispatcher)
    }

    suspend fun <T> safeApiCallWithoutBaseResponse(
        ioDispatcher: CoroutineDispatcher = this.ioDispatcher,
        apiCall: suspend () -> T?
    ): Flow<Result<T>> {
        return flow {
            emit(Result.Loading)
            val response = apiCall.invoke()

            // A null result becomes GenericError(-99, null), matching the null-data case of
            // safeApiCall.
            emit(
                response?.let {
                    Result.Success(it)
                } ?: Result.GenericError(-99, null)
            )
        }.catch { throwable ->
            emit(
                when (throwable) {
                    is IOException -> {
                        Result.Idle
                    }
                    is HttpException -> {
                        // Unlike safeApiCall, a 401 here posts no session event.
                        val code = throwable.code()

                        Result.GenericError(
                            code,
                            convertErrorBody(throwable)
                        )
                    }
                    else -> {
                        Result.GenericError(null, null)
                    }
                }
            )
            throwable.log()
        }.flowOn(ioDispatcher)
    }
}
