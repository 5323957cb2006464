package sg.galreno.lib.streaming.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import sg.galreno.lib.streaming.model.AppConfigModel
import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.FollowUserResponseModel
import sg.galreno.lib.streaming.model.ForgotPasswordResponse
import sg.galreno.lib.streaming.model.LoginResponseModel
import sg.galreno.lib.streaming.model.MaintenanceModel
import sg.galreno.lib.streaming.model.PhoneVerificationResponse
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.VerificationOtpResponse
import sg.galreno.lib.streaming.model.VersionResponseModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest
import sg.galreno.lib.streaming.model.request.VersionRequestModel

/**
 * The REST backend. Every call answers with the BaseResponseModel envelope (code 1 is success)
 * except the full-URL ones (Woza statistics, maintenance). The signed-in user travels as the
 * Authorization bearer token that ApiServiceBuilder's client adds.
 */
@JvmSuppressWildcards
interface BeLiveSDKApi {
    @POST("app/version")
    suspend fun checkUpdates(@Body request: VersionRequestModel): BaseResponseModel<VersionResponseModel>

    @GET("app/countries")
    suspend fun getCountries(): BaseResponseModel<List<Country>>

    @GET("app/configs")
    suspend fun getAppConfigs(): BaseResponseModel<AppConfigModel>

    @GET
    suspend fun getMaintenance(@Url url: String): MaintenanceModel

    @POST("user/verify-phone-number")
    suspend fun verifyPhoneNumber(@Body request: PhoneVerificationRequest): BaseResponseModel<PhoneVerificationResponse>

    @POST("user/login-phone")
    suspend fun loginWithPhoneNumber(@Body request: PhoneLoginRequestModel): BaseResponseModel<LoginResponseModel>

    @POST("user/sms-otp/request")
    suspend fun requestSmsOtpToken(@Body params: Map<String, Any>): BaseResponseModel<VerificationOtpResponse>

    @POST("user/sms-otp/verify")
    suspend fun verifySmsOtp(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/forgot-password")
    suspend fun forgotPassword(@Body params: Map<String, Any>): BaseResponseModel<ForgotPasswordResponse>

    @POST("user/reset-password")
    suspend fun resetPassword(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/username/verify")
    suspend fun verifyUsernameAvailable(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @GET("user/username/suggest")
    suspend fun getSuggestedUsername(@Query("userName") username: String? = null): BaseResponseModel<String>

    @POST("user/auto-follow")
    suspend fun autoFollow(): BaseResponseModel<Boolean>

    @POST("user/detail")
    suspend fun getUserDetail(@Body request: GetUserDetailRequestModel): BaseResponseModel<UserProfileResponseModel>

    @POST("user/badges")
    suspend fun getSpecificBadges(@Body params: Map<String, Any>): BaseResponseModel<List<String>>

    @POST("user/follow")
    suspend fun followUser(@Body params: Map<String, Any>): BaseResponseModel<FollowUserResponseModel>

    @POST("user/unfollow")
    suspend fun unFollowUser(@Body params: Map<String, Any>): BaseResponseModel<FollowUserResponseModel>

    @POST("user/logout")
    suspend fun logout(): BaseResponseModel<Boolean>

}
