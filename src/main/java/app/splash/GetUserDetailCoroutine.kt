/*
 * Loads a user's profile into a LiveData builder. The view model's userRepository supplies a flow
 * of results for userId, UserDetailFlow passes each one on, and UserDetailCollector emits it to
 * the LiveData. An exception from upstream is only logged, so the LiveData then gets no error
 * value.
 */
package app.splash

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel

suspend fun LiveDataScope<Result<UserProfileResponseModel>>.getUserDetail(
    userId: Int,
    viewModel: SplashScreenViewModel,
    context: Context
) {
    val request = GetUserDetailRequestModel(userId)

    val getUserInfo = viewModel
        .userRepository
        .getUserDetail(request, true)

    UserDetailFlow(getUserInfo, context, viewModel)
        .catch { GetUserDetailErrorHandler(it).handle() }
        .collect(UserDetailCollector(this))
}
