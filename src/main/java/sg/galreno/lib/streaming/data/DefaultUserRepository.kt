package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.PhoneRegisterRequestModel
import sg.galreno.lib.streaming.model.RegistrationResponseModel
import sg.galreno.lib.streaming.model.SnsRegisterRequestModel
import sg.galreno.lib.streaming.model.WCAccessToken
import sg.galreno.lib.streaming.model.WCUserInfo
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.FollowUserResponseModel
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.model.ForgotPasswordResponse
import sg.galreno.lib.streaming.model.LoginResponseModel
import sg.galreno.lib.streaming.model.PhoneVerificationResponse
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.VerificationOtpResponse
import sg.galreno.lib.streaming.model.VersionResponseModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel
import sg.galreno.lib.streaming.model.request.VersionRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel
import sg.galreno.lib.streaming.model.MeldaRaModel
import sg.galreno.lib.streaming.model.MyLevelModel
import sg.galreno.lib.streaming.model.PayoneerStatus
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkRequest
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkResponse
import sg.galreno.lib.streaming.model.request.ReportUserRequestModel
import sg.galreno.lib.streaming.model.UserLevelModel
import sg.galreno.lib.streaming.model.VerificationEmailOtpRequest
import sg.galreno.lib.streaming.model.VerificationPhoneOtpRequest
import sg.galreno.lib.streaming.model.VerificationRequest
import sg.galreno.lib.streaming.model.VideoLogin

/**
 * Each method forwards one call to client and wraps its arguments in a map whose keys are the
 * request field names, so renaming a key changes what is sent.
 */
class DefaultUserRepository(
    private val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), UserRepository {
    override suspend fun verifyUsername(username: String): Flow<Result<Boolean>> = safeApiCall { client.verifyUsernameAvailable(
        params = mapOf(
            "userName" to username
        )
    ) }

    override suspend fun getSpecificBadges(userId: Int): Flow<Result<List<String>>> = safeApiCall { client.getSpecificBadges(
        params = mapOf("userId" to userId)
    ) }

    /**
     * Null or blank input uses the overload without a username, so whitespace is never sent as a
     * suggestion hint.
     */
    override suspend fun getSuggestedUsername(expectUsername: String?) : Flow<Result<String>> = safeApiCall {
        if (expectUsername.isNullOrBlank()) {
            client.getSuggestedUsername()
        } else {
            client.getSuggestedUsername(
                username = expectUsername
            )
        } }

    override suspend fun forgotPassword(phoneNumber: String, countryCode: String): Flow<Result<ForgotPasswordResponse>> = safeApiCall {
        client.forgotPassword(
            params = mapOf(
                "phoneCountryPrefix" to countryCode,
                "phone" to phoneNumber
            )
        ) }

    override suspend fun verifySmsOtp(otpToken: String, smsOtp: String): Flow<Result<Boolean>> = safeApiCall { client.verifySmsOtp(
        params = mapOf(
            "otpToken" to otpToken,
            "otp" to smsOtp
        )
    ) }

    /**
     * The password is put into the map exactly as passed; no encryption happens here.
     */
    override suspend fun resetPassword(otpToken: String, encryptedPassword: String): Flow<Result<Boolean>> = safeApiCall { client.resetPassword(
        params = mapOf(
            "otpToken" to otpToken,
            "password" to encryptedPassword
        )
    ) }

    override suspend fun searchFollowers(searchText: String): Flow<Result<List<FollowItemModel>>> = safeApiCall { client.searchFollowers(
        params = mapOf(
            "term" to searchText
        )
    ) }

    /**
     * Follow and unfollow send the same "followUserId" key; only the client method differs.
     */
    override suspend fun followUser(userId: Int): Flow<Result<FollowUserResponseModel>> = safeApiCall { client.followUser(
        params = mapOf(
            "followUserId" to userId
        )
    ) }

    override suspend fun unFollowUser(userId: Int): Flow<Result<FollowUserResponseModel>> = safeApiCall { client.unFollowUser(
        params = mapOf(
            "followUserId" to userId
        )
    ) }

    override suspend fun checkUpdates(request: VersionRequestModel): Flow<Result<VersionResponseModel>> =
        safeApiCall { client.checkUpdates(request) }

    override suspend fun verifyPhoneNumber(request: PhoneVerificationRequest): Flow<Result<PhoneVerificationResponse>> =
        safeApiCall { client.verifyPhoneNumber(request) }

    override suspend fun loginWithPhoneNumber(request: PhoneLoginRequestModel): Flow<Result<LoginResponseModel>> =
        safeApiCall { client.loginWithPhoneNumber(request) }

    override suspend fun beliveSNSLogin(request: SnsLoginRequestModel): Flow<Result<LoginResponseModel>> =
        safeApiCall { client.beliveSNSLogin(request) }

    /**
     * The server sends the code by SMS to the number and answers with the token that
     * verifySmsOtp and registration pass back with it.
     */
    override suspend fun requestSmsOtpToken(apiKey: String, phoneNumber: String): Flow<Result<VerificationOtpResponse>> =
        safeApiCall { client.requestSmsOtpToken(mapOf("apiKey" to apiKey, "phone" to phoneNumber)) }

    override suspend fun autoFollow(): Flow<Result<Boolean>> = safeApiCall { client.autoFollow() }

    /**
     * ignoreMultipleLoginError is for the start-up check, which handles a second log-in itself.
     */
    override suspend fun getUserDetail(
        request: GetUserDetailRequestModel,
        ignoreMultipleLoginError: Boolean
    ): Flow<Result<UserProfileResponseModel>> =
        safeApiCall(ignoreMultipleLoginError = ignoreMultipleLoginError) { client.getUserDetail(request) }

    override suspend fun editProfile(request: sg.galreno.lib.streaming.model.request.EditProfileRequestModel): Flow<Result<sg.galreno.lib.streaming.model.request.EditProfileResponseModel>> =
        safeApiCall { client.editProfile(request.build()) }

    override suspend fun logout(): Flow<Result<Boolean>> = safeApiCall { client.logout() }

    override suspend fun getMyLevel(): Flow<Result<MyLevelModel>> =
        safeApiCall { client.getMyLevel() }

    override suspend fun getLevels(userNames: List<String?>): Flow<Result<List<UserLevelModel>>> =
        safeApiCall { client.getLevels(mapOf("userNames" to userNames)) }

    override suspend fun blockUser(request: BlockUserRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.blockUser(request) }

    override suspend fun reportUser(request: ReportUserRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.reportUser(request) }

    override suspend fun deleteAccount(): Flow<Result<Boolean>> =
        safeApiCall { client.deleteAccount() }

    override suspend fun getMeldaRa(): Flow<Result<List<MeldaRaModel>>> =
        safeApiCall { client.getMeldaRa() }

    override suspend fun getPayoneerConnectionStatus(): Flow<Result<PayoneerStatus>> =
        safeApiCall { client.getPayoneerConnectionStatus() }

    override suspend fun getPayoneerRegistrationLink(request: PayonneerRegistrationLinkRequest): Flow<Result<PayonneerRegistrationLinkResponse>> =
        safeApiCall { client.getPayoneerRegistrationLink(request) }

    override suspend fun requestVerificationEmailOtp(request: VerificationEmailOtpRequest): Flow<Result<VerificationOtpResponse>> =
        safeApiCall { client.requestVerificationEmailOtp(request) }

    override suspend fun requestVerificationPhoneOtp(request: VerificationPhoneOtpRequest): Flow<Result<VerificationOtpResponse>> =
        safeApiCall { client.requestVerificationPhoneOtp(request) }

    override suspend fun verifyEmail(request: VerificationRequest): Flow<Result<Boolean>> =
        safeApiCall { client.verifyEmail(request) }

    override suspend fun verifyPhone(request: VerificationRequest): Flow<Result<Boolean>> =
        safeApiCall { client.verifyPhone(request) }

    override suspend fun getVideoLogin(): Flow<Result<VideoLogin>> =
        safeApiCall { client.getVideoLogin() }

    // Both sign-ups send the request's multipart form; the SNS one already carries the username.
    override suspend fun registerAccount(request: PhoneRegisterRequestModel): Flow<Result<RegistrationResponseModel>> =
        safeApiCall { client.registerAccount(request.build()) }

    override suspend fun registerAccountWithSnsInfo(username: String, request: SnsRegisterRequestModel): Flow<Result<RegistrationResponseModel>> =
        safeApiCall { client.registerAccount(request.build()) }

    override suspend fun getAccessTokenWechat(code: String, appId: String, appSecret: String): Flow<Result<WCAccessToken>> =
        safeApiCallWithoutBaseResponse { client.getAccessTokenWechat(appId, appSecret, code, "authorization_code") }

    override suspend fun getUserInfoWechat(openId: String, accessToken: String): Flow<Result<WCUserInfo>> =
        safeApiCallWithoutBaseResponse { client.getUserInfoWechat(accessToken, openId) }
}
