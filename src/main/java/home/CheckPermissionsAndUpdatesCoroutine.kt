/*
 * Supplies the home screen's LiveData with the user's details paired with the update check. When a
 * user is cached, it builds a version request from the app version name, the device id, the device
 * model and the OS release. It then combines the user-detail flow with the update-check flow and
 * emits a pair only when neither side is Loading. A flow error is logged and ends collection, so
 * no further pairs arrive.
 */
package home

import android.os.Build
import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.login2.getDeviceUdid
import app.result.Result
import app.util.ContextUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel
import sg.galreno.lib.streaming.model.request.VersionRequestModel

/**
 * Before posting: emits the pair (the current user's details, the version check) once neither is
 * loading. Without a cached user nothing is emitted.
 */
class CheckPermissionsAndUpdatesCoroutine(
    private val activity: HomeActivity,
    private val viewModel: HomeViewModel
) : suspend (LiveDataScope<Pair<Result<*>, Result<*>>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Pair<Result<*>, Result<*>>>) {
        // With no cached user the block returns at once, and the LiveData never receives a value.
        val user = viewModel.preferenceStorage.cachedUserInfo ?: return
        val request = VersionRequestModel(0, ContextUtils.getAppVersionName(activity),
            activity.getDeviceUdid(viewModel.preferenceStorage), Build.MODEL, Build.VERSION.RELEASE.toString())
        viewModel.userRepository.getUserDetail(GetUserDetailRequestModel(user.userId))
            .combine(viewModel.userRepository.checkUpdates(request)) { detail, version -> Pair<Result<*>, Result<*>>(detail, version) }
            .catch { Logger2.logError(it) }
            .collect { if (it.first !is Result.Loading && it.second !is Result.Loading) scope.emit(it) }
    }
}
