package app.stream

/**
 * A video size for streaming, with the bitrate range (kbps) the encoder may use for it. The host
 * offers three; SD, HD and FULL_HD are the same three under the names the advanced pre-live mode uses.
 */
class StreamResolution private constructor(
    val label: String,
    val width: Int,
    val height: Int,
    val minBitrate: Int,
    val maxBitrate: Int
) {
    override fun toString() = label

    companion object {
        @JvmField val RESOLUTION_SD = StreamResolution("SD", 640, 360, 400, 800)
        @JvmField val RESOLUTION_HD = StreamResolution("HD", 1280, 720, 800, 1600)
        @JvmField val RESOLUTION_FHD = StreamResolution("Full HD", 1920, 1080, 1600, 3000)
        @JvmField val SD = RESOLUTION_SD
        @JvmField val HD = RESOLUTION_HD
        @JvmField val FULL_HD = RESOLUTION_FHD
    }
}
