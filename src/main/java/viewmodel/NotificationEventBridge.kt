package viewmodel

/** Keys of the values shared through Backbone. */
object NotificationEventBridge {
    const val TAG_APP_ID_STREAM = "app_id_stream"
}
