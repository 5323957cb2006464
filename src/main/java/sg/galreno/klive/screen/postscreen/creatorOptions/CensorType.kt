package sg.galreno.klive.screen.postscreen.creatorOptions

/**
 * The effect laid over a paid post's preview image.
 */
enum class CensorType {
    NONE,
    MOSAIC,
    BLUR
}
