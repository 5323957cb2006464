/*
 * View model that exposes a stream repository resolved on first use, a LiveData holder for daily
 * login mission results, and one-line methods that open viewer, room, host and private chat
 * screens by forwarding their arguments unchanged.
 */
package home

import androidx.lifecycle.MutableLiveData
import android.app.Activity
import android.content.Context
import app.club.launch.BaseViewModel
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel

class HomeViewModel(val repository: AppLayerRepository) : BaseViewModel() {

    /**
     * Koin resolves this on first access and the result is cached; NONE mode takes no lock during
     * that first resolution.
     */
    val streamRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<StreamRepository>()
    }

    val dailyLoginMissions = MutableLiveData<Result<DailyLoginMissionResponseModel>>()

    /**
     * avatarUrl defaults to null when callers only know the slug.
     */
    fun openStreamingRoom(activity: Activity, slug: String, avatarUrl: String? = null) = openViewer(activity, slug, avatarUrl)

    /**
     * Only the room id comes from the push; the last two arguments are fixed at null and 0.
     */
    fun openRoomFromPush(activity: Activity, roomId: Int) = openFenleTia(activity, roomId, null, 0)

    fun openHost(context: Context, streamQuality: Int, imagePath: String) = screenLauncher.openHost(context, streamQuality, imagePath)

    fun openUserChat(activity: Activity, userId: Int, username: String, displayName: String, avatarUrl: String?) =
        openPrivateChat(activity, userId, username, displayName, avatarUrl)

}
