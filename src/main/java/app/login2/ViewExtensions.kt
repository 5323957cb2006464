@file:JvmMultifileClass
@file:JvmName("ViewExtensionsKt")

package app.login2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.knockknock.live.R

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager?)?.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.loadBackground(@DrawableRes resId: Int?) {
    Glide.with(this).asDrawable().load(resId).into(object : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            background = resource
        }

        // The current background is left as it is when the request is cleared.
        override fun onLoadCleared(placeholder: Drawable?) {
            // Do nothing
        }
    })
}

/**
 * One background per band of 10 levels, keyed by the band's lower bound. For example, 15 gives
 * chat_10 and 0 to 9 give chat_1. Negative levels also fall into the first branch, and 300 or more
 * gives chat_300.
 */
fun View.setLevelChatBackground(level: Int) {
    when {
        level < 10 -> setBackgroundResource(R.drawable.bls_bg_level_chat_1)
        level < 20 -> setBackgroundResource(R.drawable.bls_bg_level_chat_10)
        level < 30 -> setBackgroundResource(R.drawable.bls_bg_level_chat_20)
        level < 40 -> setBackgroundResource(R.drawable.bls_bg_level_chat_30)
        level < 50 -> setBackgroundResource(R.drawable.bls_bg_level_chat_40)
        level < 60 -> setBackgroundResource(R.drawable.bls_bg_level_chat_50)
        level < 70 -> setBackgroundResource(R.drawable.bls_bg_level_chat_60)
        level < 80 -> setBackgroundResource(R.drawable.bls_bg_level_chat_70)
        level < 90 -> setBackgroundResource(R.drawable.bls_bg_level_chat_80)
        level < 100 -> setBackgroundResource(R.drawable.bls_bg_level_chat_90)
        level < 110 -> setBackgroundResource(R.drawable.bls_bg_level_chat_100)
        level < 120 -> setBackgroundResource(R.drawable.bls_bg_level_chat_110)
        level < 130 -> setBackgroundResource(R.drawable.bls_bg_level_chat_120)
        level < 140 -> setBackgroundResource(R.drawable.bls_bg_level_chat_130)
        level < 150 -> setBackgroundResource(R.drawable.bls_bg_level_chat_140)
        level < 160 -> setBackgroundResource(R.drawable.bls_bg_level_chat_150)
        level < 170 -> setBackgroundResource(R.drawable.bls_bg_level_chat_160)
        level < 180 -> setBackgroundResource(R.drawable.bls_bg_level_chat_170)
        level < 190 -> setBackgroundResource(R.drawable.bls_bg_level_chat_180)
        level < 200 -> setBackgroundResource(R.drawable.bls_bg_level_chat_190)
        level < 210 -> setBackgroundResource(R.drawable.bls_bg_level_chat_200)
        level < 220 -> setBackgroundResource(R.drawable.bls_bg_level_chat_210)
        level < 230 -> setBackgroundResource(R.drawable.bls_bg_level_chat_220)
        level < 240 -> setBackgroundResource(R.drawable.bls_bg_level_chat_230)
        level < 250 -> setBackgroundResource(R.drawable.bls_bg_level_chat_240)
        level < 260 -> setBackgroundResource(R.drawable.bls_bg_level_chat_250)
        level < 270 -> setBackgroundResource(R.drawable.bls_bg_level_chat_260)
        level < 280 -> setBackgroundResource(R.drawable.bls_bg_level_chat_270)
        level < 290 -> setBackgroundResource(R.drawable.bls_bg_level_chat_280)
        level < 300 -> setBackgroundResource(R.drawable.bls_bg_level_chat_290)
        else -> setBackgroundResource(R.drawable.bls_bg_level_chat_300)
    }
}

/**
 * Positions 0 to 11 map to their own border. Any other value, including negatives, gets vip12.
 */
fun ImageView.setVipAvatarBorder(position: Int) {
    val imageResourceId = when (position) {
        0 -> R.drawable.bls_avatar_border_vip0
        1 -> R.drawable.bls_avatar_border_vip1
        2 -> R.drawable.bls_avatar_border_vip2
        3 -> R.drawable.bls_avatar_border_vip3
        4 -> R.drawable.bls_avatar_border_vip4
        5 -> R.drawable.bls_avatar_border_vip5
        6 -> R.drawable.bls_avatar_border_vip6
        7 -> R.drawable.bls_avatar_border_vip7
        8 -> R.drawable.bls_avatar_border_vip8
        9 -> R.drawable.bls_avatar_border_vip9
        10 -> R.drawable.bls_avatar_border_vip10
        11 -> R.drawable.bls_avatar_border_vip11
        else -> R.drawable.bls_avatar_border_vip12
    }
    setImageResource(imageResourceId)
}

/**
 * Disables the view at once and posts a Runnable that re-enables it after duration ms (2000 by
 * default). Pass the returned Runnable back as action on the next call so the earlier pending
 * enable is cancelled.
 */
fun View.throttleClick(
    duration: Long = 2000L,
    action: Runnable? = null
): Runnable {
    // Removing the earlier enable restarts the window from this call. Otherwise a click at 1900 ms
    // would be re-enabled 100 ms later by the first Runnable.
    action?.run { handler.removeCallbacks(action) }
    disable()
    return Runnable {
        enable()
    }.also { postDelayed(it, duration) }
}

/**
 * Same as throttleClick, with a 500 ms window.
 */
fun View.throttleShortClick(action: Runnable? = null): Runnable = throttleClick(500L, action)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() = visible()

fun View.makeVisible() = visible()

fun View.hide() = gone()

fun View.makeGone() = gone()

/**
 * The forms Java callers use: mask bit 1 takes the default duration, bit 2 the default action.
 */
fun View.throttleClick(duration: Long, action: Runnable?, mask: Int): Runnable =
    throttleClick(if (mask and 1 != 0) 2000L else duration, if (mask and 2 != 0) null else action)

@JvmName("throttleClick\$default")
fun View.throttleClickDefault(duration: Long, action: Runnable?, mask: Int): Runnable =
    throttleClick(duration, action, mask)

/** The double-click guard under the names its callers use; each is [throttleClick]. */
fun View.preventDoubleClick(duration: Long, action: Runnable?, mask: Int) = throttleClick(duration, action, mask)

fun View.singleClick(duration: Long, action: Runnable?, mask: Int) = throttleClick(duration, action, mask)

fun View.lockClick(duration: Long, action: Runnable?, mask: Int) = throttleClick(duration, action, mask)

fun View.setOnSafeClickListener(duration: Long, action: Runnable?, mask: Int) = throttleClick(duration, action, mask)

/**
 * Shrinks the view a little and springs it back, then runs [endAction] (none when mask bit 1 is set).
 */
fun View.playClickEffect(endAction: Runnable?, mask: Int = 1) {
    val end = if (mask and 1 != 0) null else endAction
    animate().cancel()
    animate().scaleX(0.9f).scaleY(0.9f).setDuration(80L).withEndAction {
        animate().scaleX(1f).scaleY(1f).setDuration(80L).withEndAction { end?.run() }.start()
    }.start()
}
