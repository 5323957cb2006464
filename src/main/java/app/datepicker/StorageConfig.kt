package app.datepicker

/**
 * Storage limits: below this share (in percent) of free cache space a purchase is refused with the
 * low storage message.
 */
object StorageConfig {
    const val LOW_STORAGE_PERCENT = 10
}
