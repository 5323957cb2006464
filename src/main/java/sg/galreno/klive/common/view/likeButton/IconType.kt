package sg.galreno.klive.common.view.likeButton

/** The icon set a like button can use; each pairs an "on" and an "off" drawable (LikeButtonUtils). */
enum class IconType {
    Heart,
    Star,
    Thumb
}
