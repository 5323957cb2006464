package app.viewer2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.UserModel
import viewmodel.CoverImageUploadJob
import viewmodel.StreamViewModel

/*
 * The host screen's calls on its stream view model: sign-out, the chat socket, the statistics and MVP
 * list it passes on to viewers, PK state, the cover upload and the stream's end.
 */

/** The signed-in session is dropped: tokens and the cached user. */
fun StreamViewModel.clearUserData() {
    preferenceStorage.accessToken = null
    preferenceStorage.refreshToken = null
    preferenceStorage.cachedUserInfo = null
}

/** Whether the host streams upright; a stream in mode 2 is horizontal, as the chat's channelType 2 is. */
val StreamViewModel.isVertical: Boolean get() = currentStream?.mode != 2

fun StreamViewModel.disconnectFromSocket() = disconnectChat()

/** The host's latest counts go to the viewers in the room. */
fun StreamViewModel.updateStreamStatistic(statistic: StreamStatisticModel) = sendStatisticsMessage(statistic)

/** The host's MVP list (most popular viewers) goes to the viewers, stamped with its update time. */
fun StreamViewModel.updateUserPopularity(users: List<*>, updated: Long) = sendMvpUsers(users.filterIsInstance<UserModel>(), updated)

/** The signed-in user as the profile call returned it, with the nearest expiry of their inventory. */
fun StreamViewModel.updateUser(user: UserModel, inventoryClosestExpireTime: Long) {
    preferenceStorage.cachedUserInfo = user.copy(inventoryClosestExpireTime = inventoryClosestExpireTime)
}

/** The PK's stage as this host now shows it, told to the server. */
fun StreamViewModel.setPKStateToUI(state: PkStreamInfo.StreamPkState) {
    pkConfig?.pkStatus = state.value
    updatePkStateToServer(state)
}

fun StreamViewModel.uploadStreamCoverImage(slug: String?, image: Uri): LiveData<Result<*>> =
    liveData { CoverImageUploadJob(slug.orEmpty(), image, this@uploadStreamCoverImage).execute(this) }

/** Invites the given streams (by slug) to a PK with this one as well. */
fun StreamViewModel.send3MoreRivalsRequest(slug: String?, rivals: List<String>): LiveData<Result<*>> = liveData {
    streamRepository.requestPkRivals(slug.orEmpty(), rivals).catch { Logger2.error(it) }.collect { emit(it) }
}

/** The stream ended on an error: it is tracked, viewers are told when notify is set, and the server ends it. */
fun StreamViewModel.endStream(context: Context, notify: Boolean, code: Int, message: String) {
    trackStreamError(context, code, message)
    if (notify) sendHostEndedMessage()
    val slug = currentStream?.slug ?: return
    viewModelScope.launch { streamRepository.endStream(slug).catch { Logger2.error(it) }.collect { } }
}
