package app.image

import android.widget.ImageView
import app.util.media.ImageLoader
import com.knockknock.live.R

/**
 * An avatar, cropped to the view unless centerInside, with the default avatar meanwhile. A
 * timestamp keys the cached image, so a newer one loads the picture again.
 */
fun ImageView.loadAvatar(url: Any?, centerInside: Boolean = false, timestamp: Long? = null) =
    ImageLoader.loadInto(this, url, scaleType = if (centerInside) 2 else 1, key = timestamp)

fun ImageView.loadAvatarImage(url: Any?, timestamp: Long, centerInside: Boolean) =
    loadAvatar(url, centerInside, timestamp)

/**
 * A gift or icon from a url or a drawable id; placeHolder shows while it loads or when it fails,
 * and isCircle crops it to a circle.
 */
fun ImageView.loadGiftImage(resId: Any?, placeHolder: Int? = null, key: Any? = null, isCircle: Boolean = false) =
    ImageLoader.loadInto(
        this, resId,
        placeholder = placeHolder ?: R.drawable.bls_img_avatar_default,
        fallback = placeHolder ?: R.drawable.bls_img_avatar_default,
        placeholderShowing = placeHolder != null,
        key = key,
        transform = if (isCircle) com.bumptech.glide.load.resource.bitmap.CircleCrop() else null,
    )

fun ImageView.loadImage(url: Any?) = ImageLoader.loadInto(this, url)
