package app.listeners

import android.content.Context
import sg.galreno.lib.streaming.model.UserModel
import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.IAPRepository

class SubscribersViewModel(val repository: IAPRepository) : BaseDrMaviViewModel() {
    /**
     * Paging cursor shared by both list types; 0 requests the first page.
     */
    var nextId = 0

    /** Opens the profile of a subscriber or subscribed creator from the list row. */
    fun openUserProfile(context: Context, userId: Int, userName: String?, displayName: String?, image: String?) =
        openUserProfile(context, UserModel(userId = userId, userName = userName, displayName = displayName, avatarUrl = image), 0, 0, false)
}
