/*
 * Collects the talent repository's status flow into the caller's LiveData scope; a flow error is
 * logged and collection stops.
 */
package app.settings

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.logging3.Logger2
import app.result.Result

internal suspend fun SettingViewModel.talentStatusCoroutine(
    liveDataScope: LiveDataScope<Result<Any>>
) = talentRepository.getTalentStatus()
    .catch { Logger2.logError(it) }
    .collect { liveDataScope.emit(it) }
