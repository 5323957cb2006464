/*
 * One notification row as Gson reads it, with the acting user and the receiver each in a nested
 * NotifyUser. The JSON key shortStream fills shortStreamInfoViewModel. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor, and a key missing from the JSON
 * leaves its default. As a plain class rather than a data class, two rows are equal only when they
 * are the same object.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

/**
 * One row of the notification list. created is the server's UTC time as "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'".
 */
class NotificationItemModel(
    @SerializedName("notificationId") var notificationId: Int = 0,
    @SerializedName("notificationType") var notificationType: Int = 0,
    @SerializedName("message") var message: String? = null,
    @SerializedName("postId") var postId: Int = 0,
    @SerializedName("isRead") var isRead: Boolean = false,
    @SerializedName("created") var created: String? = null,
    @SerializedName("actionUser") var actionUser: NotifyUser? = null,
    @SerializedName("receiver") var receiver: NotifyUser? = null,
    @SerializedName("shortStream") var shortStreamInfoViewModel: StreamsRecentEntity? = null,
) : ListItem {
    /**
     * The shape shared by actionUser and receiver. Its all-default parameters likewise give it a
     * no-argument constructor.
     */
    class NotifyUser(
        @SerializedName("userId") var userId: Int = 0,
        @SerializedName("userName") var userName: String? = null,
        @SerializedName("displayName") var displayName: String? = null,
        @SerializedName("userImage") var userImage: String? = null,
    )
}
