/*
 * Forwards each user-profile result downstream after one extra step when the application reports
 * an avatar-change cooldown. In that case a successful result's user gets the latest stored avatar
 * as its avatarUrl and is saved as the cached user info. The user object is changed in place, so
 * the value emitted downstream also carries the stored avatar.
 */
package app.splash

import android.content.Context
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.klive.KLiveApplication
import sg.galreno.lib.streaming.model.UserProfileResponseModel

class UserDetailFlowCollector(
    val collector: FlowCollector<Result<UserProfileResponseModel>>,
    val context: Context,
    val splashScreenViewModel: SplashScreenViewModel
) :
    FlowCollector<Result<UserProfileResponseModel>> {
    override suspend fun emit(value: Result<UserProfileResponseModel>) {
        if ((context.applicationContext as KLiveApplication).isAvatarChangeCooldown()) {
            if (value is Result.Success) {
                val userDetail = value.data.user
                userDetail.avatarUrl =
                    splashScreenViewModel.preferenceStorage.latestProfileAvatar
                splashScreenViewModel.preferenceStorage.cachedUserInfo = userDetail
            }
        }
        collector.emit(value)
    }
}
