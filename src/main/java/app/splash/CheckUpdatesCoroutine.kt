/*
 * Builds a version request from app and device details, then joins the update check with the
 * countries and app-config flows. Countries and the usable memory percent are written to
 * preference storage as side effects, while only the update result is emitted to the LiveData. Any
 * exception in the chain is logged and replaced by a success wrapping a default response. Nothing
 * runs until the final collect.
 */
package app.splash

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.login2.getDeviceUdid
import app.result.Result
import app.util.ContextUtils
import app.util.StringUtils
import app.util2.AppUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import sg.galreno.lib.streaming.model.request.VersionRequestModel
import sg.galreno.lib.streaming.model.VersionResponseModel

suspend fun LiveDataScope<Result<VersionResponseModel>>.checkUpdatesAndGetConfig(
    context: Context,
    viewModel: SplashScreenViewModel,
) {
    val deviceUdid = context.getDeviceUdid(viewModel.preferenceStorage)
    val versionName = ContextUtils.getAppVersionName(context)
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The check is case-sensitive. With manufacturer "Acme" and model "Acme X1" the name is the
    // capitalized model, while model "X1" gives the capitalized manufacturer plus " X1".
    val deviceName = if (model.contains(manufacturer))
        StringUtils.capitalize(model)
    else
        StringUtils.capitalize(manufacturer) + " " + model
    val osVersion = Build.VERSION.RELEASE.toString()
    val request = VersionRequestModel(0, versionName, deviceUdid, deviceName, osVersion)
    val updatesFlow = viewModel.userRepository.checkUpdates(request)
    val countriesFlow = viewModel.appLayerRepository.getCountries()
    // Stores the fetched countries (or the bundled list as fallback) and passes the update result on
    val versionFlow = updatesFlow.combine(countriesFlow) { versionResult, countriesResult ->
        if (countriesResult is Result.Success) {
            val countries = countriesResult.data
            Logger2.logger.log("Debug: ${countries.size}")
            // A successful but empty list is treated like a failure and replaced by the bundled
            // list.
            if (countries.isEmpty()) {
                viewModel.preferenceStorage.countries = AppUtils.loadCountries(context)
            } else {
                viewModel.preferenceStorage.countries = countries
            }
        } else if (countriesResult is Result.GenericError || countriesResult is Result.Idle) {
            viewModel.preferenceStorage.countries = AppUtils.loadCountries(context)
        }
        versionResult
    }
    val configsFlow = viewModel.appLayerRepository.getAppConfigs()
    // combine emits again whenever either source emits, once both have emitted, so the same
    // versionResult may come more than once: it goes out only when it differs from the last one.
    val resultFlow = versionFlow.combine(configsFlow) { versionResult, configResult ->
        if (configResult is Result.Success) {
            // Stored only when the config call succeeded and the value is non-null.
            configResult.data
                .usableMemoryPercent
                ?.let { percent ->
                    viewModel.preferenceStorage.usableMemoryPercent = percent.toFloat()
                }
        }
        if (versionResult != this@checkUpdatesAndGetConfig.latestValue) this@checkUpdatesAndGetConfig.emit(versionResult)
    }
    val safeFlow =
        resultFlow.catch { throwable ->
            Logger2.logError(throwable)
            this@checkUpdatesAndGetConfig.emit(Result.Success(VersionResponseModel()))
        }
    // Collecting with no action just drives the chain. It suspends until the combined flows
    // complete, or until the catch fallback has been emitted.
    safeFlow.collect()
}
