package messages

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Toasts of the host screen: plain, informational and warning messages. */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, message, duration).show()

fun Context.showInfoMsg(message: String, duration: Int = Toast.LENGTH_SHORT) = showToast(message, duration)

fun Context.showWarningMsg(message: String, duration: Int = Toast.LENGTH_SHORT) = showToast(message, duration)

fun Context.showWarningMsg(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(getString(resId), duration)
