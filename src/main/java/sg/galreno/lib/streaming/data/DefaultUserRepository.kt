package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.model.FollowUserResponseModel
import sg.galreno.lib.streaming.model.ForgotPasswordResponse
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Each method forwards one call to client and wraps its arguments in a map whose keys are the
 * request field names, so renaming a key changes what is sent.
 */
internal class DefaultUserRepository(
    private val client: BeLiveSDKApi
) {
    suspend fun verifyUsername(username: String): BaseResponseModel<Boolean> = client.verifyUsernameAvailable(
        params = mapOf(
            "userName" to username
        )
    )

    suspend fun getSpecificBadges(userId: Int): BaseResponseModel<List<String>> = client.getSpecificBadges(
        params = mapOf("userId" to userId)
    )

    /**
     * Null or blank input uses the overload without a username, so whitespace is never sent as a
     * suggestion hint.
     */
    suspend fun getSuggestedUsername(expectUsername: String?) : BaseResponseModel<String> =
        if (expectUsername.isNullOrBlank()) {
            client.getSuggestedUsername()
        } else {
            client.getSuggestedUsername(
                username = expectUsername
            )
        }

    suspend fun forgotPassword(countryCode: String, phoneNumber: String): BaseResponseModel<ForgotPasswordResponse> =
        client.forgotPassword(
            params = mapOf(
                "phoneCountryPrefix" to countryCode,
                "phone" to phoneNumber
            )
        )

    suspend fun verifySmsOtp(otpToken: String, smsOtp: String): BaseResponseModel<Boolean> = client.verifySmsOtp(
        params = mapOf(
            "otpToken" to otpToken,
            "otp" to smsOtp
        )
    )

    /**
     * The password is put into the map exactly as passed; no encryption happens here.
     */
    suspend fun resetPassword(otpToken: String, encryptedPassword: String): BaseResponseModel<Boolean> = client.resetPassword(
        params = mapOf(
            "otpToken" to otpToken,
            "password" to encryptedPassword
        )
    )

    suspend fun searchFollowers(searchText: String): BaseResponseModel<List<FollowItemModel>> = client.searchFollowers(
        params = mapOf(
            "term" to searchText
        )
    )

    /**
     * Follow and unfollow send the same "followUserId" key; only the client method differs.
     */
    suspend fun followUser(userId: Int): BaseResponseModel<FollowUserResponseModel> = client.followUser(
        params = mapOf(
            "followUserId" to userId
        )
    )

    suspend fun unFollowUser(userId: Int): BaseResponseModel<FollowUserResponseModel> = client.unFollowUser(
        params = mapOf(
            "followUserId" to userId
        )
    )
}
