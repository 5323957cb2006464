package app.beauty2

/**
 * Partial-update payloads. Here, position indexes a row within a page, not a pager page.
 */
sealed class BeautyPayload {
    class IntensityPayload(val position: Int, val intensity: Double) : BeautyPayload()
    open class ProgressPayload(val position: Int, val progress: Int) : BeautyPayload()
    /** A download has started; shown as progress 1 until the first measured value arrives. */
    class DownloadingPayload(position: Int) : ProgressPayload(position, 1)
    class DownloadedPayload(val position: Int) : BeautyPayload()
    class ResetPayload(val position: Int) : BeautyPayload()
}
