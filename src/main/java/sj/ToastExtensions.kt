package sj

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import toast.ToastUtils

/** Shows [message] as a short toast on this screen. */
fun Context.showToast(message: CharSequence) {
    ToastUtils.showToast(this, message)
}

/** Shows [message] as a short toast over the fragment's screen; nothing once it is detached. */
fun Fragment.showToastFromFragment(message: CharSequence) {
    ToastUtils.showToast(this, message)
}

/** Shows the string [resId] as a short toast. */
fun Context.showToastRes(@StringRes resId: Int) {
    ToastUtils.showToast(this, getString(resId))
}
