/*
 * Loads images through Glide. One path blocks until a Bitmap is ready. The other starts an
 * asynchronous request into an ImageView, builds a RequestOptions from its many parameters and
 * reports the outcome to an optional ImageLoadCallback while Glide still sets the view. The
 * @JvmStatic overloads let Java callers reach the into-view path: some fix every default, and
 * others read a bit mask that picks which arguments fall back to their defaults.
 */
package app.util.media

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.knockknock.live.R
import app.glide.GlideRequests
import java.util.concurrent.ExecutionException
import timber.log.Timber

object ImageLoader {

    // loads the bitmap to memory synchronously.
    // be aware the processing of this method will be pending until the load completed.
    fun loadBitmapSync(
        context: Context,
        url: String?,
        reqW: Int,
        reqH: Int,
        fallback: Int,
        applyTransform: Boolean,
    ): Bitmap {
        // A null or empty url skips Glide and goes straight to decoding the fallback resource.
        val bitmap: Bitmap? = if (url?.isNotEmpty() == true) {
            try {
                val options = RequestOptions()
                options.error(fallback)
                // The size is overridden only when both sides are positive; otherwise Glide
                // chooses the size.
                if (reqW > 0 && reqH > 0) { options.override(reqW, reqH) }
                val request = (Glide.with(context) as GlideRequests).asBitmap()
                request.apply(options).load(url)
                if (applyTransform) {
                    request.circleCrop()
                }
                // submit().get() blocks until Glide finishes, so callers must be off the main
                // thread. An interrupt or a failed load is logged with the url and falls through
                // to the fallback resource.
                request.submit().get()
            } catch (e: InterruptedException) {
                Timber.e(e, "url=$url")
                null
            } catch (e: ExecutionException) {
                Timber.e(e, "url=$url")
                null
            }
        } else null
        // decodeResource gives null when the id cannot be decoded as a bitmap, and the !! then
        // throws a NullPointerException.
        return (bitmap ?: BitmapFactory.decodeResource(context.resources, fallback))!!
    }

    @SuppressLint("CheckResult")
    fun loadInto(
        imageView: ImageView,
        url: Any?,
        scaleType: Int = 0,
        placeholder: Int = R.drawable.bls_img_avatar_default,
        fallback: Int = R.drawable.bls_img_avatar_default,
        noCache: Boolean = false,
        placeholderShowing: Boolean = true,
        noAnim: Boolean = true,
        reqW: Int = 0,
        reqH: Int = 0,
        key: Any? = null,
        transform: com.bumptech.glide.load.Transformation<Bitmap>? = null,
        listener: ImageLoadCallback? = null,
    ) {
        val context: Context = imageView.context ?: return
        // Skip loading into views of a finishing activity
        if (context !is Application && context is Activity && context.isFinishing) return
        var options = RequestOptions()
        // When placeholderShowing is false, no placeholder, fallback or error drawable is set on
        // the request.
        if (placeholderShowing) {
            options.placeholder(placeholder).fallback(fallback).error(fallback)
        }
        if (reqW > 0 && reqH > 0) { options.override(reqW, reqH) }
        // The signature becomes part of the cache key, so a new key forces a fresh load of the
        // same url. noCache skips only the memory cache.
        if (key != null) { options.signature(ObjectKey(key)) }
        if (transform != null) { options.transform(transform) }
        options.skipMemoryCache(noCache)
        // When noAnim is false, hardware bitmaps are disabled and dontTransform clears the
        // transformations set so far, including transform; a later scaleType still adds its own.
        if (!noAnim) {
            options.disallowHardwareConfig()
            options.dontTransform()
        }
        // 1 = center crop, 2 = center inside, 3 = fit center
        if (scaleType != 0) {
            // Any non-zero scaleType calls clone() first, and values outside 1 to 3 keep only that
            // call.
            options = options.clone()
            options = when (scaleType) {
                1 -> options.centerCrop()
                2 -> options.centerInside()
                3 -> options.fitCenter()
                else -> options
            }
        }
        (Glide.with(context) as GlideRequests).asDrawable()
            .load(url ?: "") // Default to empty string if URL is null
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                // Both callbacks return false, so Glide carries on and shows the error drawable or
                // sets the resource on the view itself.
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    listener?.onLoadError(e)
                    return false
                }

                // The callback gets a Bitmap converted from the drawable with toBitmap, while the
                // view still receives the drawable.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    listener?.onLoadSuccess(resource.toBitmap())
                    return false
                }
            })
            .into(imageView)
    }

    /** [loadInto] under the name its callers use. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: Any?) = loadInto(imageView, url)

    /**
     * Loads url into the view with every default option, just as loadImage does.
     */
    @JvmStatic
    fun load(imageView: ImageView, url: Any?) = loadInto(imageView, url)

    /**
     * Java's form of loadInto with all its arguments: each set bit of mask (bit 0 for url) takes
     * that argument's default instead.
     */
    @JvmStatic
    @JvmName("loadImage\$default")
    fun loadImageDefault(
        loader: ImageLoader, imageView: ImageView, url: Any?, scaleType: Int, placeholder: Int, fallback: Int,
        noCache: Boolean, placeholderShowing: Boolean, noAnim: Boolean, reqW: Int, reqH: Int, key: Any?,
        transform: com.bumptech.glide.load.Transformation<Bitmap>?, listener: ImageLoadCallback?, mask: Int,
    ) {
        // Bit 3 restores the default placeholder, bit 4 the default fallback, bit 6 sets
        // placeholderShowing to true and bit 7 sets noAnim to true. Every other argument passes
        // through as given. For example, mask 0x48 sets bits 3 and 6, giving the default avatar
        // placeholder and a shown placeholder.
        fun default(bit: Int) = mask and (1 shl bit) != 0
        loader.loadInto(
            imageView, url, scaleType,
            if (default(3)) R.drawable.bls_img_avatar_default else placeholder,
            if (default(4)) R.drawable.bls_img_avatar_default else fallback,
            noCache, if (default(6)) true else placeholderShowing, if (default(7)) true else noAnim,
            reqW, reqH, key, transform, listener,
        )
    }

    /**
     * Loads url into the view with every default option.
     */
    @JvmStatic
    fun loadWithDefaults(imageView: ImageView, url: Any?, key: Any?, noCache: Boolean, mask: Int) = loadInto(imageView, url)

    /** An avatar, cropped to the view, with the default avatar until it loads or when it fails. */
    @JvmStatic
    fun loadAvatar(view: ImageView, avatar: Any?, key: Any? = null, noCache: Boolean = false) =
        loadInto(view, avatar, scaleType = 1, noCache = noCache, key = key)

    /**
     * Mask value 2 turns key into null, and mask value 4 sets noCache to false. For example, mask
     * 6 gives a centre-cropped avatar with no signature and with the memory cache in use.
     */
    @JvmStatic
    fun loadAvatar(view: ImageView, avatar: Any?, key: Any?, noCache: Boolean, a: Any?, b: Any?, c: Any?, mask: Int) =
        loadAvatar(view, avatar, if (mask and 2 != 0) null else key, if (mask and 4 != 0) false else noCache)

    /** A gift, badge or animated image from a url or a drawable id, with no placeholder. */
    @JvmStatic
    fun loadGiftImage(view: ImageView, drawableId: Any?, listener: ImageLoadCallback? = null) =
        loadInto(view, drawableId, placeholderShowing = false, listener = listener)

    /**
     * Only bit 6 of mask is read. When it is set, the listener is dropped; otherwise view, image
     * and listener go to the three-argument form with its defaults.
     */
    @JvmStatic
    fun loadGiftImage(
        view: ImageView, drawableId: Any?, scaleType: Int, noCache: Boolean, b: Boolean, c: Boolean,
        key: Any?, listener: ImageLoadCallback?, transform: Any?, mask: Int,
    ) = loadGiftImage(view, drawableId, if (mask and (1 shl 6) != 0) null else listener)
}
