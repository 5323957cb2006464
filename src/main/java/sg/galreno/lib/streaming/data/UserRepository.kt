package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.PhoneRegisterRequestModel
import sg.galreno.lib.streaming.model.RegistrationResponseModel
import sg.galreno.lib.streaming.model.SnsRegisterRequestModel
import sg.galreno.lib.streaming.model.WCAccessToken
import sg.galreno.lib.streaming.model.WCUserInfo
import kotlinx.coroutines.flow.Flow
import app.result.Result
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
 * The signed-in user's account: start-up version check, log-in, registration, OTP and profile
 * calls. Each call emits Loading, then one outcome.
 */
interface UserRepository {
    suspend fun checkUpdates(request: VersionRequestModel): Flow<Result<VersionResponseModel>>

    suspend fun verifyPhoneNumber(request: PhoneVerificationRequest): Flow<Result<PhoneVerificationResponse>>

    suspend fun loginWithPhoneNumber(request: PhoneLoginRequestModel): Flow<Result<LoginResponseModel>>

    suspend fun beliveSNSLogin(request: SnsLoginRequestModel): Flow<Result<LoginResponseModel>>

    suspend fun requestSmsOtpToken(apiKey: String, phoneNumber: String): Flow<Result<VerificationOtpResponse>>

    suspend fun verifySmsOtp(otpToken: String, smsOtp: String): Flow<Result<Boolean>>

    suspend fun forgotPassword(phoneNumber: String, countryCode: String): Flow<Result<ForgotPasswordResponse>>

    suspend fun resetPassword(otpToken: String, encryptedPassword: String): Flow<Result<Boolean>>

    suspend fun verifyUsername(username: String): Flow<Result<Boolean>>

    suspend fun getSuggestedUsername(expectUsername: String?): Flow<Result<String>>

    suspend fun autoFollow(): Flow<Result<Boolean>>

    suspend fun getUserDetail(
        request: GetUserDetailRequestModel,
        ignoreMultipleLoginError: Boolean = false
    ): Flow<Result<UserProfileResponseModel>>

    suspend fun editProfile(request: sg.galreno.lib.streaming.model.request.EditProfileRequestModel): Flow<Result<sg.galreno.lib.streaming.model.request.EditProfileResponseModel>>

    suspend fun getSpecificBadges(userId: Int): Flow<Result<List<String>>>

    suspend fun searchFollowers(searchText: String): Flow<Result<List<FollowItemModel>>>

    suspend fun followUser(userId: Int): Flow<Result<FollowUserResponseModel>>

    suspend fun unFollowUser(userId: Int): Flow<Result<FollowUserResponseModel>>

    suspend fun logout(): Flow<Result<Boolean>>

    suspend fun getMyLevel(): Flow<Result<MyLevelModel>>

    suspend fun getLevels(userNames: List<String?>): Flow<Result<List<UserLevelModel>>>

    suspend fun blockUser(request: BlockUserRequestModel): Flow<Result<Boolean>>

    suspend fun reportUser(request: ReportUserRequestModel): Flow<Result<Boolean>>

    suspend fun deleteAccount(): Flow<Result<Boolean>>

    suspend fun getMeldaRa(): Flow<Result<List<MeldaRaModel>>>

    suspend fun getPayoneerConnectionStatus(): Flow<Result<PayoneerStatus>>

    suspend fun getPayoneerRegistrationLink(request: PayonneerRegistrationLinkRequest): Flow<Result<PayonneerRegistrationLinkResponse>>

    suspend fun requestVerificationEmailOtp(request: VerificationEmailOtpRequest): Flow<Result<VerificationOtpResponse>>

    suspend fun requestVerificationPhoneOtp(request: VerificationPhoneOtpRequest): Flow<Result<VerificationOtpResponse>>

    suspend fun verifyEmail(request: VerificationRequest): Flow<Result<Boolean>>

    suspend fun verifyPhone(request: VerificationRequest): Flow<Result<Boolean>>

    suspend fun getVideoLogin(): Flow<Result<VideoLogin>>

    suspend fun registerAccount(request: PhoneRegisterRequestModel): Flow<Result<RegistrationResponseModel>>

    suspend fun registerAccountWithSnsInfo(username: String, request: SnsRegisterRequestModel): Flow<Result<RegistrationResponseModel>>

    suspend fun getAccessTokenWechat(code: String, appId: String, appSecret: String): Flow<Result<WCAccessToken>>

    suspend fun getUserInfoWechat(openId: String, accessToken: String): Flow<Result<WCUserInfo>>
}
