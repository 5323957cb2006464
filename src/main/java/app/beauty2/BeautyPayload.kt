package app.beauty2

/**
 * Partial-update payloads. Here, position indexes a row within a page, not a pager page.
 */
sealed class BeautyPayload {
    class IntensityPayload(val position: Int, val intensity: Double) : BeautyPayload()
    class ProgressPayload(val position: Int, val progress: Int) : BeautyPayload()
    class DownloadedPayload(val position: Int) : BeautyPayload()
    class ResetPayload(val position: Int) : BeautyPayload()
}
