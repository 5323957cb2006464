package app.toast

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import toast.ToastUtils

/** Shows the string [resId] as a short toast. */
fun Fragment.showToast(@StringRes resId: Int) {
    ToastUtils.showToast(this, getString(resId))
}

/** Shows [message] as a short toast. */
fun Context.showToast(message: String) {
    ToastUtils.showToast(this, message)
}
