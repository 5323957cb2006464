package zoom

/** Zoom levels of the crop preview: 1 fills the crop frame; [Defaults.scale] fits the whole picture in it. */
object ZoomLevel {
    object Defaults {
        const val scale: Float = 0.8f
    }
}
