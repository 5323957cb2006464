/*
 * Decides whether a newer app version exists: each app-config result from the repository is mapped
 * by versionComparing, which compares the installed version name with the config's newest version
 * through compareVersions. Each mapped result is emitted into the caller's LiveData scope.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.util.ContextUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import app.logging3.Logger2
import app.result.Result
import sg.galreno.lib.streaming.model.AppConfigModel

internal suspend fun SettingViewModel.checkUpdatesCoroutine(
    context: Context, liveDataScope: LiveDataScope<Result<Boolean>>
) = appRepository.getAppConfigs().map { versionComparing(it, context) }
    .catch { Logger2.logError(it) }
    .collect { liveDataScope.emit(it) }

private fun parseOrZero(s: String): Int {
    return try {
        s.toInt()
    } catch (e: NumberFormatException) {
        Logger2.logError(e)
        // A non-numeric segment such as "1a" counts as 0, so it ties with a literal 0.
        0
    }
}

// Returns -1 if current is older than new, 1 if newer, 0 if equal
private fun compareVersions(current: String, new: String): Int {
    val currentParts = current.split(".")
    val newParts = new.split(".")

    // Only the shared segments are compared pairwise; "1.2" against "1.2.0" ties there, then the
    // longer version counts as newer, giving -1.
    val maxLength = minOf(currentParts.size, newParts.size)

    for (i in 0 until maxLength) {
        val currentPart = parseOrZero(currentParts[i])
        val newPart = parseOrZero(newParts[i])

        if (currentPart < newPart) {
            return -1
        } else if (currentPart > newPart) {
            return 1
        }
    }

    return when {
        currentParts.size < newParts.size -> -1
        currentParts.size > newParts.size -> 1
        else -> 0
    }
}

private fun versionComparing(r: Result<AppConfigModel>, context: Context): Result<Boolean> {
    return when (r) {
        is Result.GenericError -> Result.GenericError(r.code, r.message)
        is Result.Success -> Result.Success(compareVersions(ContextUtils.getAppVersionName(context), r.data.newestBeliveAndroidVersion.orEmpty()) == -1)
        Result.Loading -> Result.Loading
        Result.Idle -> Result.Idle
    }
}
