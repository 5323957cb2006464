package app.util

import android.content.Context
import toast.ToastUtils

/** Shows [message] as a short toast. */
fun Context.showToast(message: String) {
    ToastUtils.showToast(this, message)
}

/** Shows the string resource [resId] as a short toast. */
fun Context.showToast(resId: Int) = showToast(getString(resId))
