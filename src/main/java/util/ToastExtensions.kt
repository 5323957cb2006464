package util

import android.content.Context
import toast.ToastUtils

/** Shows a short toast with the message. */
fun Context.showToast(message: String) {
    ToastUtils.showToast(this, message)
}

/** Shows a short toast styled as an error. */
fun Context.showErrorToast(message: String) {
    ToastUtils.showToast(this, message, isError = true)
}
