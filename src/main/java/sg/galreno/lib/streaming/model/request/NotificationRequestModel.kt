/*
 * Paging request filtered by a NotifyType status, where page becomes nextId and pageSize, default
 * 20, becomes limit.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class NotificationRequestModel(
    @SerializedName("notificationStatus") var notificationStatus: NotifyType,
    page: Int,
    pageSize: Int = 20
) : BasePagingRequestModel(
    nextId = page,
    limit = pageSize
)
